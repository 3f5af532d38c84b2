/*
 * Implemented by types that can convert themselves into a UMSJSONObject.
 */
package com.dorviren.core.json;

public interface UMSJSONObjectAware {

    public UMSJSONObject toJSONObject();

}
