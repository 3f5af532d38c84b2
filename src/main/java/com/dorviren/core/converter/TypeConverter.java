/*
 * Common contract: convert a value, name its type, and list allowed items.
 */
package com.dorviren.core.converter;

public interface TypeConverter {

    Object convert(Object value);

    String getTypeName();

    String getItems();
}
