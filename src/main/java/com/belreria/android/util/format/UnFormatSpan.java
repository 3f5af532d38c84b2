/*
 * Returns the tag markup that formatText parses back into this span.
 */
package com.belreria.android.util.format;

public interface UnFormatSpan {
    CharSequence unFormat();
}
