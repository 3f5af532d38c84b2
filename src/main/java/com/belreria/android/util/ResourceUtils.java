package com.belreria.android.util;

import android.content.Context;

/**
 * Looks resources up by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Returns 0 when the app has no string of that name.
     */
    public static int getStringWithName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
