/*
 * Small reflection helpers: they create an object through its no-argument constructor, list an
 * enum's constants, and map between primitive types and their wrappers through commons-lang
 * ClassUtils.
 */
package com.dorviren.core.util;

import org.apache.commons.lang.ClassUtils;

/**
 * Reflection helpers.
 */
public final class ClassUtil {

    private ClassUtil() {
    }

    /**
     * Calls the no-argument constructor; any failure is rethrown unchecked.
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            // getDeclaredConstructor also finds a non-public constructor, but newInstance still
            // fails on one this class cannot access, and that failure is wrapped like any other.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can not create instance of " + clazz.getName(), e);
        }
    }

    public static Object[] getEnumValuesByClass(Class<?> enumClass) {
        // getEnumConstants gives null when the class is not an enum.
        return enumClass.getEnumConstants();
    }

    public static Class<?> primitiveToWrapper(Class<?> clazz) {
        return ClassUtils.primitiveToWrapper(clazz);
    }

    public static boolean isPrimitiveOrWrapper(Class<?> clazz) {
        // wrapperToPrimitive gives null for any class that is not a wrapper, so Integer.class
        // gives true and String.class gives false.
        return clazz.isPrimitive() || ClassUtils.wrapperToPrimitive(clazz) != null;
    }
}
