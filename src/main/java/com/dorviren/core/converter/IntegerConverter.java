/*
 * Converts values to Integer: any Number via intValue, other values by parsing their text.
 */
package com.dorviren.core.converter;

public class IntegerConverter extends AbstractTypeConverter<Integer> {
    public IntegerConverter(Class originType) {
        super(originType, Integer.class);
    }


    @Override
    public Integer doConvert(Object value) {
        Integer i = null;
        if (value instanceof Number) {
            Number number = (Number) value;
            // intValue truncates and wraps, e.g. Double 2.9 gives 2 and Long 4294967297 gives 1,
            // while parseInt rejects "2.9".
            i = number.intValue();
        } else {
            String strValue = value.toString();
            i = Integer.parseInt(strValue);
        }
       return i;
    }

    @Override
    public String getTypeName() {
        return "integer";
    }
}
