package com.dorviren.core.util;

import org.apache.commons.lang.StringUtils;

import java.util.Locale;

/**
 * Locale helpers.
 */
public final class LocaleUtils {

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    private LocaleUtils() {
    }

    /**
     * Parses a tag such as "en", "zh_CN" or "zh-CN". Blank text gives DEFAULT_LOCALE.
     */
    public static Locale getLocale(String language) {
        if (StringUtils.isBlank(language)) {
            return DEFAULT_LOCALE;
        }
        String[] parts = language.trim().replace('-', '_').split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
