package com.belreria.android.util;

import android.content.Context;
import android.content.Intent;

import com.belreria.android.chat.ChatActivity;

/**
 * Each constant pairs an action string with its own getIntent implementation.
 */
enum BelreriaHrefUtils$BelreriaAction {
    new_message("NEW_MESSAGE"){
        @Override
        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chat_clear_top", true);
            return intent;
        }
    };

    public String action;
    BelreriaHrefUtils$BelreriaAction(String action)
    {
        this.action = action;
    }

    /**
     * Matches against the action string, not the constant name, ignoring case. Returns the first
     * match's intent, or null when none matches.
     */
    public static Intent getIntent(Context context, String action){
        Intent intent = null;
        for(BelreriaHrefUtils$BelreriaAction belreriaAction : values()){
            if(belreriaAction.action.equalsIgnoreCase(action)){
                intent = belreriaAction.getIntent(context);
                break;
            }
        }
        return intent;
    }

    public abstract Intent  getIntent(Context context);
}
