/*
 * Base for tappable spans. It routes each click to an onClick that receives the context, and keeps
 * link styling only when clickable.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class CustomClickableSpan extends ClickableSpan {
    private boolean clickable;

    public CustomClickableSpan(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public final void onClick(View widget) {
        onClick(widget.getContext(), widget);
    }

    public abstract void onClick(Context context, View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        if (clickable) {
            super.updateDrawState(ds);
        }
    }
}
