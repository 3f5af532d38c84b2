/*
 * Holds one chip's text, colors, size, padding, click handlers and an extra object. bubbleText
 * turns each Bubble into a span, and splitBubbleSpan gets the Bubble objects back from those
 * spans.
 */
package com.belreria.android.util.format;

import android.graphics.Color;
import android.graphics.Rect;

public class Bubble {
    public CharSequence text;
    int textSize;
    /**
     * These grey defaults apply when a constructor without colors is used; the constructors that
     * take colors replace them.
     */
    int bgColor = Color.parseColor("#eeeeee");
    int textColor = Color.parseColor("#868686");
    Rect padding;
    OnBubbleClick onBubbleClick;
    OnBubbleLongClick onBubbleLongClick;

    public Bubble(CharSequence text, int bgColor, int textColor, OnBubbleClick onBubbleClick, OnBubbleLongClick onBubbleLongClick) {
        this.text = text;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.onBubbleClick = onBubbleClick;
        this.onBubbleLongClick = onBubbleLongClick;
    }

    public Bubble(CharSequence text, OnBubbleClick onBubbleClick) {
        this.text = text;
        this.onBubbleClick = onBubbleClick;
    }

    /**
     * Only text is set, so the colors keep the grey defaults and both click handlers stay null.
     */
    public Bubble(String text) {
        this.text = text;
    }

    public Bubble(CharSequence text, int bgColor, int textColor, OnBubbleClick onBubbleClick) {
        this(text, bgColor, textColor, onBubbleClick, null);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnBubbleClick(OnBubbleClick onBubbleClick) {
        this.onBubbleClick = onBubbleClick;
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof Bubble) {
            Bubble bubble = (Bubble) o;
            return text != null ?
                    text.equals(bubble.text)
                    :
                    bubble.text == null;
        }
        return false;
    }

    /**
     * A payload owned by the caller, carried with the bubble and handed back unchanged by getExt.
     */
    private Object ext;

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public Object getExt() {
        return ext;
    }
}
