/*
 * Wraps commons-codec Base64 so callers can encode bytes to one-line standard Base64 text and
 * decode it back.
 */
package com.dorviren.core.util;

import org.apache.commons.codec.binary.Base64;

/**
 * Standard Base64 without line breaks.
 */
public final class UMSBase64 {

    private UMSBase64() {
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeBase64String(data);
    }

    public static byte[] decode(String text) {
        return Base64.decodeBase64(text);
    }
}
