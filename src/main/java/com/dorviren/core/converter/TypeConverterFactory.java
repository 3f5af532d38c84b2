/*
 * Picks a new converter for a declared parameter type by its element type: the component type of
 * an array, with primitives mapped to wrappers. The converter still receives the declared type, so
 * its convert builds an array when that type is one. Exact class tests run first, then the enum
 * test, then assignability tests in a fixed order, so a type assignable to several of UMSObject,
 * UMSJSONCodecObject and UMSProtoCodecObject gets the first listed. For example int[] becomes
 * Integer and yields an IntegerConverter whose convert("1,2") returns an int array.
 */
package com.dorviren.core.converter;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.packages.UMSJSONCodecObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.packages.UMSProtoCodecObject;
import com.dorviren.core.util.ClassUtil;

import java.io.InputStream;

public class TypeConverterFactory {
    public static TypeConverter getInstance(Class type) {
        AbstractTypeConverter converter = null;
        Class newType = TypeConverterFactory.getElementType(type);
        if (newType == Long.class) {
            converter = new LongConverter(type);
        } else if (newType == Integer.class) {
            converter = new IntegerConverter(type);
        } else if (newType == Double.class) {
            converter = new DoubleConverter(type);
        } else if (newType == Float.class) {
            converter = new FloatConverter(type);
        } else if (newType == String.class) {
            converter = new StringConverter(type);
        } else if (newType == Boolean.class) {
            converter = new BooleanConverter(type);
        } else if (newType.isEnum()) {
            // Gets both types: the declared one for array handling and the element class whose
            // constants it searches.
            converter = new EnumConverter(type, newType);
        }  else if (newType == UMSFile.class) {
            converter = new FileConverter(type);
        } else if (newType == InputStream.class) {
            converter = new InputStreamConverter(type);
        } else if (UMSObject.class.isAssignableFrom(newType)) {
            converter = new UMSObjectConverter(type);
        } else if (UMSJSONCodecObject.class.isAssignableFrom(newType)) {
            converter = new UMSJSONCodecObjectConverter(type);
        } else if (UMSProtoCodecObject.class.isAssignableFrom(newType)) {
            converter = new UMSProtoCodecObjectConverter(type);
        } else if (newType == UMSJSONObject.class) {
            converter = new JSONObjectConverter(type);
        } else if (newType == UMSJSONArray.class) {
            converter = new JSONArrayConverter(type);
        } else {
            // Reached for any element type with no converter, naming the declared type in the
            // message.
            throw new IllegalArgumentException("unsupported parameter type:" + type.getName());
        }
        return converter;
    }

    /**
     * Unwraps one array level only: int[][] yields int[], which getInstance then rejects.
     */
    static Class getElementType(Class originType) {
        Class componentType = null;
        if (originType.isArray()) {
            componentType = originType.getComponentType();
        } else {
            componentType = originType;
        }
        // The comparisons above test only wrapper classes such as Long.class, so primitives are
        // replaced by ClassUtil.primitiveToWrapper's result first.
        if (componentType.isPrimitive()) {
            componentType = ClassUtil.primitiveToWrapper(componentType);
        }
        return componentType;
    }
}
