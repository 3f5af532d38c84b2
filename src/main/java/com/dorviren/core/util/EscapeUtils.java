package com.dorviren.core.util;

import org.apache.commons.lang.StringUtils;

/**
 * Escaping of message text, whose markup tags are written "&lt;...&gt;": the characters &amp;, &lt;
 * and &gt; in plain text are escaped as HTML entities.
 */
public final class EscapeUtils {

    private static final String[] CHARS = {"&", "<", ">"};

    private static final String[] ENTITIES = {"&amp;", "&lt;", "&gt;"};

    private EscapeUtils() {
    }

    public static String escapeMessage(String text) {
        return StringUtils.replaceEach(text, CHARS, ENTITIES);
    }

    public static String unescapeMessage(String text) {
        return StringUtils.replaceEach(text, ENTITIES, CHARS);
    }
}
