package com.belreria.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belreria.android.chat.ChatActivity;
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

    private static void addParam(Intent intent, Uri uri) {
        // Returning here when no action matched keeps the null result free of extras.
        if(intent == null || uri.getQueryParameterNames() == null)
            return;
        for(String name : uri.getQueryParameterNames()){
            intent.putExtra(name, uri.getQueryParameter(name));
        }
    }

    enum BelreriaAction {
        new_message("NEW_MESSAGE"){
            @Override
            public Intent getIntent(Context context) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chat_clear_top", true);
                return intent;
            }
        };

        public String action;
        BelreriaAction(String action)
        {
            this.action = action;
        }

        /**
         * A linear scan where the first matching constant wins; null means no constant's action
         * string equals the key.
         */
        public static Intent getIntent(Context context, String action){
            Intent intent = null;
            for(BelreriaAction belreriaAction : values()){
                if(belreriaAction.action.equalsIgnoreCase(action)){
                    intent = belreriaAction.getIntent(context);
                    break;
                }
            }
            return intent;
        }

        public abstract Intent  getIntent(Context context);
    }
}
