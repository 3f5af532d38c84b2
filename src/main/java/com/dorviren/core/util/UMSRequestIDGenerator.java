package com.dorviren.core.util;

public interface UMSRequestIDGenerator {
    /**
     * Description: next id for the request
     */
    public String nextID();
}
