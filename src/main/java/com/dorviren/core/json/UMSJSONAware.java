/*
 * Return type of UMSJSONParser.parse; implementers render themselves as JSON text.
 */
package com.dorviren.core.json;

public interface UMSJSONAware {

    String toJSONString();

}
