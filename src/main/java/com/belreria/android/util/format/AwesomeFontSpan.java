/*
 * Shows an icon-font glyph in place of an "<awesome-font[...]>" tag and writes itself back as that
 * tag. formatText builds it from a tag part, and both the measure pass and the draw pass swap the
 * paint's typeface for the font from FontCache.
 */
package com.belreria.android.util.format;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.FontCache;

public class AwesomeFontSpan extends MetricAffectingSpan implements UnFormatSpan {
    public static final String AWESOME_FONT_TAG = "awesome-font";
    public final String display;
    private Typeface typeface;

    public AwesomeFontSpan(CharSequence group) {
        // Drops the prefix (the tag name plus "<" and "[") and the "]>" suffix, so
        // "<awesome-font[x]>" yields "x".
        display = group.subSequence((AWESOME_FONT_TAG.length() + 2), group.length() - 2).toString();
        typeface = FontCache.getFontAwesomeFont(BelreriaSdk.getInstance().getApplicationContext());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint);
    }

    private void applyCustomTypeFace(Paint p) {
        Typeface old = p.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles that the current paint had but the icon font lacks are faked. A bold paint with a
        // plain icon font gives fake = BOLD, so fake bold is turned on.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }
        p.setTypeface(typeface);
    }

    @Override
    public CharSequence unFormat() {
        return "<awesome-font[" + display + "]>";
    }


    /**
     * Returns the tagged form of a string resource, or null when resId is not positive or the
     * string is empty.
     */
    public static CharSequence wrap(int resId) {
        if (resId > 0) {
            String string = BelreriaSdk.getInstance().getApplicationContext().getResources().getString(resId);
            if (!TextUtils.isEmpty(string)) {
                return "<awesome-font[" + string + "]>";
            }
        }
        return null;
    }

}
