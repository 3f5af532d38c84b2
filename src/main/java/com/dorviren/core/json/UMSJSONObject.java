package com.dorviren.core.json;

import com.dorviren.core.lang.UMSEnum;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.math.RandomUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: a map from key to value that writes itself as JSON text. Values are stored as
 * given; the readers convert them, and a missing key reads as null or the given default.
 */
public class UMSJSONObject extends LinkedHashMap<String, Object> implements UMSJSONAware, UMSJSONStreamAware {

    private static final long serialVersionUID = 6437265431283498131L;

    public UMSJSONObject() {
    }

    public UMSJSONObject(Map<String, ?> map) {
        super(map);
    }

    /**
     * Parses JSON text that must hold one object and nothing else.
     */
    public UMSJSONObject(String jsonStr) {
        this(new UMSJSONTokener(jsonStr));
    }

    public UMSJSONObject(UMSJSONTokener tokener) {
        tokener.readObject(this);
        tokener.checkEnd();
    }

    public static UMSJSONObject newObject() {
        return new UMSJSONObject();
    }

    public static UMSJSONObject fromString(String jsonStr) {
        return UMSJSONParserFactory.getJSONParser().parseObject(jsonStr);
    }

    public static boolean isJSONObject(String jsonStr) {
        return UMSJSONParserFactory.getJSONParser().isJSONObject(jsonStr);
    }

    /**
     * Null gives null. Objects, maps, JSON-object text and types that render themselves as an
     * object are converted; anything else throws UMSJSONException.
     */
    public static UMSJSONObject fromObject(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof UMSJSONObject) {
            return (UMSJSONObject) value;
        } else if (value instanceof UMSJSONObjectAware) {
            return ((UMSJSONObjectAware) value).toJSONObject();
        } else if (value instanceof Map) {
            return new UMSJSONObject((Map<String, ?>) value);
        } else if (value instanceof String) {
            return fromString((String) value);
        }
        throw new UMSJSONException("not a JSON object: " + value.getClass().getName());
    }

    /**
     * Two random entries, a string and a number, for test data.
     */
    public static UMSJSONObject mock() {
        return newObject()
                .append(RandomStringUtils.randomAlphabetic(5), RandomStringUtils.randomAlphabetic(10))
                .append(RandomStringUtils.randomAlphabetic(6), RandomUtils.nextInt(1000));
    }

    public UMSJSONObject append(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Parses rawJson, which may hold any one JSON value, and stores the result under key.
     */
    public UMSJSONObject appendRawJson(String key, String rawJson) {
        UMSJSONTokener tokener = new UMSJSONTokener(rawJson);
        Object value = tokener.nextValue();
        tokener.checkEnd();
        put(key, value);
        return this;
    }

    public boolean has(String key) {
        return containsKey(key);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public String getString(String key) {
        return getValueAsString(key);
    }

    public String getValueAsString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }

    public int getInt(String key) {
        return getValueAsInt(key, 0);
    }

    /**
     * Numbers, numeric text and UMSEnum values (their number) are read; anything else gives
     * defaultValue.
     */
    public int getValueAsInt(String key, int defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof UMSEnum) {
            return ((UMSEnum) value).getNumber();
        } else if (value instanceof String) {
            return NumberUtils.toInt(((String) value).trim(), defaultValue);
        }
        return defaultValue;
    }

    public long getLong(String key) {
        return getValueAsLong(key, 0L);
    }

    public long getValueAsLong(String key, long defaultValue) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof UMSEnum) {
            return ((UMSEnum) value).getNumber();
        } else if (value instanceof String) {
            return NumberUtils.toLong(((String) value).trim(), defaultValue);
        }
        return defaultValue;
    }

    /**
     * true for Boolean true, a non-zero number, or the text "true" (any case) or "1".
     */
    public boolean getValueAsBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        return false;
    }

    /**
     * Null when the key is missing or null; see fromObject for what converts.
     */
    public UMSJSONObject getJSONObject(String key) {
        return fromObject(get(key));
    }

    /**
     * Null when the key is missing or null; see UMSJSONArray.fromObject for what converts.
     */
    public UMSJSONArray getJSONArray(String key) {
        return UMSJSONArray.fromObject(get(key));
    }

    @Override
    public void writeJSONString(Writer out) throws IOException {
        writeMap(this, out);
    }

    @Override
    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    static String toJSONString(UMSJSONStreamAware aware) {
        StringWriter out = new StringWriter();
        try {
            aware.writeJSONString(out);
        } catch (IOException e) {
            throw new UMSJSONException(e);
        }
        return out.toString();
    }

    /**
     * Writes any value as JSON: types that know their JSON are asked for it, UMSEnum values are
     * written as their number and other enums as their name, maps as objects, collections and
     * arrays as arrays, non-finite numbers as null, and anything else as the string of its
     * toString().
     */
    static void writeValue(Object value, Writer out) throws IOException {
        if (value == null) {
            out.write("null");
        } else if (value instanceof UMSJSONStreamAware) {
            ((UMSJSONStreamAware) value).writeJSONString(out);
        } else if (value instanceof UMSJSONAware) {
            out.write(((UMSJSONAware) value).toJSONString());
        } else if (value instanceof JSONString) {
            out.write(((JSONString) value).toJSONString());
        } else if (value instanceof UMSJSONObjectAware) {
            writeValue(((UMSJSONObjectAware) value).toJSONObject(), out);
        } else if (value instanceof CharSequence || value instanceof Character) {
            writeString(value.toString(), out);
        } else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            out.write(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            out.write(value.toString());
        } else if (value instanceof UMSEnum) {
            out.write(Integer.toString(((UMSEnum) value).getNumber()));
        } else if (value instanceof Enum) {
            writeString(((Enum) value).name(), out);
        } else if (value instanceof Map) {
            writeMap((Map<?, ?>) value, out);
        } else if (value instanceof Iterable) {
            out.write('[');
            Iterator<?> it = ((Iterable<?>) value).iterator();
            while (it.hasNext()) {
                writeValue(it.next(), out);
                if (it.hasNext()) {
                    out.write(',');
                }
            }
            out.write(']');
        } else if (value.getClass().isArray()) {
            out.write('[');
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                if (i > 0) {
                    out.write(',');
                }
                writeValue(Array.get(value, i), out);
            }
            out.write(']');
        } else {
            writeString(value.toString(), out);
        }
    }

    static void writeMap(Map<?, ?> map, Writer out) throws IOException {
        out.write('{');
        boolean first = true;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!first) {
                out.write(',');
            }
            first = false;
            writeString(String.valueOf(entry.getKey()), out);
            out.write(':');
            writeValue(entry.getValue(), out);
        }
        out.write('}');
    }

    static void writeString(String s, Writer out) throws IOException {
        out.write('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    out.write("\\\"");
                    break;
                case '\\':
                    out.write("\\\\");
                    break;
                case '\b':
                    out.write("\\b");
                    break;
                case '\f':
                    out.write("\\f");
                    break;
                case '\n':
                    out.write("\\n");
                    break;
                case '\r':
                    out.write("\\r");
                    break;
                case '\t':
                    out.write("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.write(String.format("\\u%04x", (int) c));
                    } else {
                        out.write(c);
                    }
            }
        }
        out.write('"');
    }
}
