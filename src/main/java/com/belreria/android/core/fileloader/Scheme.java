package com.belreria.android.core.fileloader;

import java.util.Locale;

/**
 * Scheme of a file URI. CACHE marks a file held in the local disk cache (not uploaded yet) and
 * SLICE a file stored as slices; wrap builds "scheme://path" and crop strips the prefix again.
 */
public enum Scheme {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), CACHE("cache"), SLICE("slice"), UNKNOWN("");

    private String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    /**
     * Never returns null: a null URI or one with another scheme gives UNKNOWN.
     */
    public static Scheme ofUri(String uri) {
        if (uri != null) {
            for (Scheme s : values()) {
                if (s.belongsTo(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    public String wrap(String path) {
        return uriPrefix + path;
    }

    public String crop(String uri) {
        return uri.substring(uriPrefix.length());
    }
}
