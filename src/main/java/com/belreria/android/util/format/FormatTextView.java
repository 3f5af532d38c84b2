/*
 * Text view that shows tag markup as spans through TextFormatUtil and reads it back as markup.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FormatTextView extends TextView {
    public FormatTextView(Context context) {
        this(context, null);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getUnFormatText() {
        return TextFormatUtil.unFormatText(super.getText());
    }

    public void setFormatText(CharSequence text, boolean clickable) {
        TextFormatUtil.formatText(this, text, clickable);
    }

    /**
     * Defaults to clickable, so tags become tappable spans and LinkMovementMethod is installed.
     */
    public void setFormatText(CharSequence text) {
        setFormatText(text, true);
    }
}
