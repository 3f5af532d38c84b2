/*
 * Converts text to a constant of the given enum class, trying a numeric valueOf(int) first for
 * UMSEnum types and then a case-insensitive name match; getItems lists the allowed values.
 */
package com.dorviren.core.converter;

import com.dorviren.core.lang.UMSEnum;
import com.dorviren.core.util.ClassUtil;
import com.dorviren.core.util.NumberUtils;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

public class EnumConverter extends AbstractTypeConverter<Object> {

    private Class enumType ;

    public EnumConverter(Class originType, Class<?> enumType) {
        super(originType,Object.class);
        this.enumType = enumType;
    }


    @Override
    public Object doConvert(Object value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        String strValue = value.toString();

        if (UMSEnum.class.isAssignableFrom(this.enumType)) {
            // Only results of zero or more use valueOf(int); anything below zero, including the -1
            // fallback, goes on to name matching, e.g. "red" matching a constant RED.
            int number = NumberUtils.toInt(strValue, -1);
            if (number >= 0) {
                return callValueOf(this.enumType, number);
            }
        }

        Object[] enumConstants = this.enumType.getEnumConstants();
        // getEnumConstants is null for a non-enum class, so such a type fails here.
        if (enumConstants == null || enumConstants.length == 0) {
            throw new IllegalArgumentException();
        }
        for (Object o : enumConstants) {
            Enum object = (Enum) o;
            if (object.name().equalsIgnoreCase(strValue)) {
                return object;
            }
        }
        // No match throws, which convert turns into null and isValid into false.
        throw new IllegalArgumentException();
    }

    static Object callValueOf(Class enumClass, int number) {
        try {
            // Looked up by reflection on the enum class; a missing method or a throwing call
            // becomes a RuntimeException.
            Method method = enumClass.getMethod("valueOf", int.class);
            return method.invoke(null, number);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getItems() {
        return StringUtils.join(ClassUtil.getEnumValuesByClass(this.enumType), ",");
    }

    @Override
    public String getTypeName() {
        return "enum";
    }
}
