package com.belreria.android.util;

import android.content.Context;

import com.belreria.android.WebViewActivity;

/**
 * Opens web pages inside the app.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Shows the url in WebViewActivity, which adds the auth token for service hosts.
     */
    public static void load(Context context, String url) {
        WebViewActivity.load(context, url);
    }
}
