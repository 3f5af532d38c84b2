/*
 * Long-press callback that receives the pressed view and its Bubble.
 */
package com.belreria.android.util.format;

import android.view.View;

public interface OnBubbleLongClick {
    void onLongClick(View v, Bubble bubble);
}
