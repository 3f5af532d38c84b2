/*
 * Holds a shared ISO-8859-1 Charset so callers need not look it up by name.
 */
package com.dorviren.core.util;

import java.nio.charset.Charset;

/**
 * Charset constants.
 */
public final class UMSCharsets {

    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    private UMSCharsets() {
    }
}
