package com.belreria.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorviren.core.util.UMSStringUtils;

public class BelreriaHrefUtils {
    private static final String BELRERIA_HREF_SCHEME = "belreria-action";

    public static Intent parse(Context context, Uri uri) {
        Intent intent = null;
        if(uri != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(BELRERIA_HREF_SCHEME)){
            String action = uri.getHost() + (UMSStringUtils.isNotBlank(uri.getPath()) ? "/" + uri.getPath() : "");
            intent = BelreriaHrefUtils.BelreriaAction.getIntent(context, action);
            addParam(intent, uri);
        }
        return intent;
    }

    public static Intent parse(Context context, String url){
        Uri uri = Uri.parse(url);
        return parse(context, uri);
    }

    /**
     * Each query parameter becomes a String extra. For a repeated name, getQueryParameter gives
     * only the first value.
     */
    private static void addParam(Intent intent, Uri uri) {
        if(intent == null || uri.getQueryParameterNames() == null)
            return;
        for(String name : uri.getQueryParameterNames()){
            intent.putExtra(name, uri.getQueryParameter(name));
        }
    }

}
