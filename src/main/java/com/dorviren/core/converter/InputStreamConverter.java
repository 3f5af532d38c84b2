/*
 * Chosen by the factory for InputStream parameters, yet turns each value into a String by toString
 * and reports the type as "string".
 */
package com.dorviren.core.converter;

public class InputStreamConverter extends AbstractTypeConverter<String> {

    public InputStreamConverter(Class originType) {
        super(originType, String.class);
    }

    @Override
    public String doConvert(Object value) {
        return value.toString();
    }

    @Override
    public String getTypeName() {
        return "string";
    }



}
