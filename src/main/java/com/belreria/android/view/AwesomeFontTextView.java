package com.belreria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belreria.android.util.FontCache;

/**
 * TextView drawn with the icon font, so its text is a glyph such as R.string.font_awesome_*.
 */
public class AwesomeFontTextView extends TextView {

    public AwesomeFontTextView(Context context) {
        this(context, null);
    }

    public AwesomeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getFontAwesomeFont(context));
    }
}
