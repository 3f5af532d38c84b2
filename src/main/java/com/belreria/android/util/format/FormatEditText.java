/*
 * Edit field that takes tag markup through TextFormatUtil and gives it back as markup.
 */
package com.belreria.android.util.format;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FormatEditText extends EditText {
    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Simulates a backspace by passing a key-down event straight to onKeyDown; no key-up is sent.
     */
    public void del() {
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        this.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
    }

    public CharSequence getUnFormatText() {
        return TextFormatUtil.unFormatText(super.getText());
    }

    /**
     * Moves the cursor after the last character.
     */
    public void setSelectionEnd() {
        setSelection(getText().length());
    }

    public void setFormatText(CharSequence text, boolean clickable) {
        TextFormatUtil.formatText(this, text, clickable);
    }

    /**
     * Defaults to clickable, which also installs LinkMovementMethod.
     */
    public void setFormatText(CharSequence text) {
        setFormatText(text, true);
    }

}
