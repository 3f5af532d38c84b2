/*
 * Converts each value to a UMSJSONObject through UMSJSONObject.fromObject; any exception it throws
 * makes convert return null.
 */
package com.dorviren.core.converter;

import com.dorviren.core.json.UMSJSONObject;

public class JSONObjectConverter extends AbstractTypeConverter<UMSJSONObject> {

    public JSONObjectConverter(Class originType) {
        super(originType, UMSJSONObject.class);
    }

    @Override
    public UMSJSONObject doConvert(Object value) {
        return UMSJSONObject.fromObject(value);
    }

    @Override
    public String getTypeName() {
        return "JsonObject";
    }
}
