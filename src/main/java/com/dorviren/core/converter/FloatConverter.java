/*
 * Converts values to Float: any Number via floatValue, other values by parsing their text.
 */
package com.dorviren.core.converter;

public class FloatConverter extends AbstractTypeConverter<Float> {
    public FloatConverter(Class originType) {
        super(originType, Float.class);
    }


    @Override
    public Float doConvert(Object value) {
        Float f = null;
        if (value instanceof Number) {
            Number number = (Number) value;
            // floatValue narrows, so a Long or Double may lose precision; bad text throws
            // NumberFormatException.
            f = number.floatValue();
        } else {
            String strValue = value.toString();
            f = Float.parseFloat(strValue);

        }
        return f;
    }

    @Override
    public String getTypeName() {
        return "float";
    }
}
