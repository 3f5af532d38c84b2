/*
 * Converts values to Boolean, passing Boolean values through and reading text leniently.
 */
package com.dorviren.core.converter;

public class BooleanConverter extends AbstractTypeConverter<Boolean> {
    public BooleanConverter(Class originType) {
        super(originType, Boolean.class);
    }


    @Override
    public Boolean doConvert(Object value) {
        Boolean result = null;
        if (value instanceof Boolean) {
            result = (Boolean) value;
        } else {
            String strValue = value.toString();
            // Only "true" or "t" in any case, or exactly "1", give true; any other text, such as
            // "yes" or "", gives false, so only a null value fails.
            if (strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("t") || strValue.equals("1")) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public String getTypeName() {
        return "boolean";
    }
}
