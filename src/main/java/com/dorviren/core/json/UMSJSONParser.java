/*
 * JSON parsing contract chosen by UMSJSONParserFactory, with shape checks for objects and arrays.
 */
package com.dorviren.core.json;

public interface UMSJSONParser {

    UMSJSONObject parseObject(String jsonStr);

    UMSJSONArray parseArray(String jsonStr);

    UMSJSONAware parse(String jsonStr);

    boolean isJSONObject(String jsonStr);

    boolean isJSONArray(String jsonStr);

}
