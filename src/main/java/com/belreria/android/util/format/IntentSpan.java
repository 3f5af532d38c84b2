/*
 * Clickable span that starts the given Intent's activity from the widget's context; with a null
 * intent, taps do nothing.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class IntentSpan extends CustomClickableSpan {

    private Intent intent;

    public IntentSpan(Intent intent) {
        super(true);
        this.intent = intent;
    }

    @Override
    public void onClick(Context context, View widget) {
        if (intent != null) {
            context.startActivity(intent);
        }
    }

}
