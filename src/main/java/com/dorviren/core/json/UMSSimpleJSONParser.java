package com.dorviren.core.json;

public class UMSSimpleJSONParser implements UMSJSONParser {

    @Override
    public UMSJSONObject parseObject(String jsonStr) {
        return new UMSJSONObject(new UMSJSONTokener(jsonStr));
    }

    @Override
    public UMSJSONArray parseArray(String jsonStr) {
        return new UMSJSONArray(new UMSJSONTokener(jsonStr));
    }

    @Override
    public UMSJSONAware parse(String jsonStr) {
        UMSJSONAware aware = null;
        // Object is checked before array. Input matching neither yields null.
        if (isJSONObject(jsonStr)) {
            aware = parseObject(jsonStr);
        } else if (isJSONArray(jsonStr)) {
            aware = parseArray(jsonStr);
        }

        return aware;
    }

    @Override
    public boolean isJSONObject(String jsonStr) {
        // Leading and trailing whitespace is trimmed before checking for "{" and "}".
        // Null input throws NullPointerException.
        return jsonStr.trim().startsWith("{") && jsonStr.trim().endsWith("}");
    }

    @Override
    public boolean isJSONArray(String jsonStr) {
        // Same rule as isJSONObject: leading and trailing whitespace is trimmed.
        return jsonStr.trim().startsWith("[") && jsonStr.trim().endsWith("]");
    }
}
