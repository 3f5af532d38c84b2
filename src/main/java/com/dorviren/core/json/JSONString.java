/*
 * Lets a type supply its own JSON text through toJSONString.
 */
package com.dorviren.core.json;

public interface JSONString {
    String toJSONString();
}
