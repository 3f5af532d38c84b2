/*
 * Converts non-negative longs to base-62 text and back. The value of each character is its
 * position in DIGITS.
 */
package com.dorviren.core.util;

/**
 * Base62 text of non-negative longs, digits "0-9a-zA-Z", most significant first.
 */
public final class Base62Utils {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final int BASE = 62;

    private Base62Utils() {
    }

    public static String encode(long num) {
        if (num < 0) {
            throw new IllegalArgumentException("negative number: " + num);
        }
        StringBuilder sb = new StringBuilder();
        // The do-while encodes 0 as "0" instead of empty text.
        do {
            // The lowest digit comes first, so the builder holds the digits reversed. For example,
            // 125 gives 125 % 62 = 1, then 2; the builder holds "12", which is reversed to "21".
            sb.append(DIGITS.charAt((int) (num % BASE)));
            num /= BASE;
        } while (num > 0);
        return sb.reverse().toString();
    }

    /**
     * Throws IllegalArgumentException for empty text or a character outside the digits.
     */
    public static long decode(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("empty base62 text");
        }
        long num = 0;
        for (int i = 0; i < text.length(); i++) {
            int digit = DIGITS.indexOf(text.charAt(i));
            if (digit < 0) {
                throw new IllegalArgumentException("not a base62 text: " + text);
            }
            // Each step shifts the value one base-62 place, so "21" gives 2*62+1 = 125. Text whose
            // value passes Long.MAX_VALUE overflows without an error.
            num = num * BASE + digit;
        }
        return num;
    }
}
