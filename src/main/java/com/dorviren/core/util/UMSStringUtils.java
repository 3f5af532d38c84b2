package com.dorviren.core.util;

import org.apache.commons.lang.StringUtils;

import java.nio.charset.Charset;

/**
 * String helpers: commons-lang StringUtils plus UTF-8 conversion and a few trimming and counting
 * helpers.
 */
public class UMSStringUtils extends StringUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Null gives null.
     */
    public static String fromBytesUTF8(byte[] bytes) {
        return bytes != null ? new String(bytes, UTF_8) : null;
    }

    public static String fromBytes(byte[] bytes, String charset) {
        return bytes != null ? new String(bytes, Charset.forName(charset)) : null;
    }

    public static byte[] toBytesUTF8(String text) {
        return text != null ? text.getBytes(UTF_8) : null;
    }

    /**
     * Cuts text to at most maxLength characters; null gives null.
     */
    public static String substring(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * Removes every leading and trailing c from buffer, in place.
     */
    public static void trim(StringBuffer buffer, char c) {
        while (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == c) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        while (buffer.length() > 0 && buffer.charAt(0) == c) {
            buffer.deleteCharAt(0);
        }
    }

    /**
     * Number of non-overlapping occurrences of sub in text; 0 when either is null or empty.
     */
    public static int countOccurrencesOf(String text, String sub) {
        return countMatches(text, sub);
    }

    /**
     * Removes all whitespace, inside the text too.
     */
    public static String trimAllWhitespace(String text) {
        return deleteWhitespace(text);
    }

    /**
     * Removes leading and trailing whitespace.
     */
    public static String trimWhitespace(String text) {
        return strip(text);
    }
}
