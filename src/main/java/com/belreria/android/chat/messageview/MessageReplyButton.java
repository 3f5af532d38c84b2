package com.belreria.android.chat.messageview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reply handle on a message bubble: a rounded strip in the message's reply colour.
 */
public class MessageReplyButton extends View {

    public MessageReplyButton(Context context) {
        super(context);
    }

    public MessageReplyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * width and radius are in pixels; color is ARGB. Visibility is left as it is.
     */
    public void setBackground(int width, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        } else {
            setMinimumWidth(width);
        }
    }
}
