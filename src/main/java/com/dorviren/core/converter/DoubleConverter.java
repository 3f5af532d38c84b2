/*
 * Converts values to Double: any Number via doubleValue, other values by parsing their text.
 */
package com.dorviren.core.converter;

public class DoubleConverter extends AbstractTypeConverter<Double> {
    public DoubleConverter(Class originType) {
        super(originType, Double.class);
    }


    @Override
    public Double doConvert(Object value) {
        Double v;
        if (value instanceof Number) {
            Number number = (Number) value;
            v = number.doubleValue();
        } else {
            String strValue = value.toString();
            // Unparseable text such as "abc" throws NumberFormatException, which convert turns
            // into null.
            v = Double.parseDouble(strValue);
        }
        return v;
    }

    @Override
    public String getTypeName() {
        return "double";
    }
}
