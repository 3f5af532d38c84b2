/*
 * Converts values to Long: any Number via longValue, other values by parsing their text.
 */
package com.dorviren.core.converter;

public class LongConverter extends AbstractTypeConverter<Long> {

    public LongConverter(Class originType) {
        super(originType, Long.class);
    }

    @Override
    public Long doConvert(Object value) {
        Long l = null;
        if (value instanceof Number) {
            Number number = (Number) value;
            // longValue truncates, so Double 3.7 gives 3, while parseLong rejects the text "3.7".
            l = number.longValue();
        } else {
            String strValue = value.toString();
            l = Long.parseLong(strValue);
        }
        return l;
    }

    @Override
    public String getTypeName() {
        return "long";
    }
}
