package com.belreria.android.search;

import android.view.View;

/**
 * Receives focus changes of the search input; the signature matches View.OnFocusChangeListener.
 */
public interface OnSearchInputFocusChangeListener {

    /**
     * Called when the focus state of a view has changed.
     *
     * @param v The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    public void onFocusChange(View v, boolean hasFocus);
}
