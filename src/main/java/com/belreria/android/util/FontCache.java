package com.belreria.android.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces loaded from assets once and kept for the life of the process.
 */
public final class FontCache {

    private static final String FONT_AWESOME = "fonts/fontawesome-webfont.ttf";

    private static Typeface fontAwesome;

    private FontCache() {
    }

    public static synchronized Typeface getFontAwesomeFont(Context context) {
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_AWESOME);
        }
        return fontAwesome;
    }
}
