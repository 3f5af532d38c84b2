/*
 * Base of the converters: a subclass turns one element into its type in doConvert, and convert
 * applies that once, or, for an array target type, to each element of an array, list or
 * comma-split string, filling an array of the component type. Any exception makes convert return
 * null.
 */
package com.dorviren.core.converter;

import com.google.common.collect.Lists;
import com.dorviren.core.logger.UMSLogger;

import java.lang.reflect.Array;
import java.util.List;

public abstract class AbstractTypeConverter<T> implements TypeConverter {

    protected Class originType;
    protected Class supportType;

    public AbstractTypeConverter(Class originType, Class<T> supportType) {
        this.originType = originType;
        this.supportType = supportType;
    }

    /**
     * Stops at the first exception and returns false; an empty list is valid. Boolean and Enum
     * results are written back in normalized form, e.g. BooleanConverter turns ["T","1"] into
     * ["true","true"].
     */
    public boolean isValid(List<String> values) {
        boolean isValidInt = true;
        for (int i = 0; i < values.size(); ++i) {
            String value = values.get(i);
            try {
                Object convertValue = this.doConvert(value);
                if (convertValue instanceof Boolean) {
                    values.set(i, convertValue.toString());
                } else if (convertValue instanceof Enum) {
                    Enum en = (Enum) convertValue;
                    values.set(i, en.name());
                }
            } catch (Exception e) {
                isValidInt = false;
                break;
            }
        }
        return isValidInt;
    }

    public boolean isValid(String value) {
        return isValid(Lists.newArrayList(new String[]{value}));
    }


    @Override
    public Object convert(Object value) {
        boolean hasError = false;
        Object array = null;
        try {
            if (originType.isArray()) {
                if (value.getClass().isArray()) {
                    array = value;
                } else if (List.class.isAssignableFrom(value.getClass())) {
                    array = ((List) value).toArray();
                } else {
                    // Other values are split on commas without trimming, so for int[] "1,2" gives
                    // an int array {1,2} while "1, 2" fails on " 2" and yields null.
                    array = value.toString().split(",");
                }
                int length = Array.getLength(array);
                Object destValue = Array.newInstance(this.originType.getComponentType(), length);
                for (int i = 0; i < length; ++i) {
                    Array.set(destValue, i, this.doConvert(Array.get(array, i)));
                }
                return destValue;
            } else {
                return this.doConvert(value);
            }
        } catch (Exception e) {
            if (UMSLogger.isDebugEnabled()) {
                UMSLogger.debug("TypeConverter", e.getMessage());
            }
            hasError = true;
        }
        // Reached only after an exception, since both try paths return, so this yields null.
        return hasError ? null : array;
    }

    @Override
    public String getItems() {
        return null;
    }

    /**
     * Converts one element and must throw on bad input, because convert and isValid detect failure
     * only through exceptions.
     */
    public abstract T doConvert(Object value);

}
