package com.dorviren.core.json;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A JSON array: a list of values that writes itself as JSON text. Values are stored as given;
 * UMSJSONObject.writeValue says how each is written.
 */
public class UMSJSONArray extends ArrayList<Object> implements UMSJSONAware, UMSJSONStreamAware {

    private static final long serialVersionUID = -3824155947232181542L;

    public UMSJSONArray() {
    }

    public UMSJSONArray(Collection<?> collection) {
        super(collection);
    }

    public UMSJSONArray(Object[] array) {
        super(Arrays.asList(array));
    }

    /**
     * Parses JSON text that must hold one array and nothing else.
     */
    public UMSJSONArray(UMSJSONTokener tokener) {
        tokener.readArray(this);
        tokener.checkEnd();
    }

    public static UMSJSONArray newArray() {
        return new UMSJSONArray();
    }

    public static UMSJSONArray fromString(String jsonStr) {
        return UMSJSONParserFactory.getJSONParser().parseArray(jsonStr);
    }

    public static boolean isJSONArray(String jsonStr) {
        return UMSJSONParserFactory.getJSONParser().isJSONArray(jsonStr);
    }

    /**
     * Null gives null. Arrays, collections and JSON-array text are converted; anything else throws
     * UMSJSONException.
     */
    public static UMSJSONArray fromObject(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof UMSJSONArray) {
            return (UMSJSONArray) value;
        } else if (value instanceof Collection) {
            return new UMSJSONArray((Collection<?>) value);
        } else if (value instanceof String) {
            return fromString((String) value);
        } else if (value.getClass().isArray()) {
            UMSJSONArray array = new UMSJSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.add(Array.get(value, i));
            }
            return array;
        }
        throw new UMSJSONException("not a JSON array: " + value.getClass().getName());
    }

    public UMSJSONArray append(Object value) {
        add(value);
        return this;
    }

    public int length() {
        return size();
    }

    /**
     * Null when the element is null; see UMSJSONObject.fromObject for what converts.
     */
    public UMSJSONObject getJSONObject(int index) {
        return UMSJSONObject.fromObject(get(index));
    }

    @Override
    public void writeJSONString(Writer out) throws IOException {
        out.write('[');
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                out.write(',');
            }
            UMSJSONObject.writeValue(get(i), out);
        }
        out.write(']');
    }

    @Override
    public String toJSONString() {
        return UMSJSONObject.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
