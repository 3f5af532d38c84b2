/*
 * Converts each value to a UMSJSONArray through UMSJSONArray.fromObject; any exception it throws
 * makes convert return null.
 */
package com.dorviren.core.converter;

import com.dorviren.core.json.UMSJSONArray;

public class JSONArrayConverter extends AbstractTypeConverter<UMSJSONArray> {

    public JSONArrayConverter(Class originType) {
        super(originType, UMSJSONArray.class);
    }

    @Override
    public UMSJSONArray doConvert(Object value) {
        return UMSJSONArray.fromObject(value);
    }

    @Override
    public String getTypeName() {
        return "JsonArray";
    }
}
