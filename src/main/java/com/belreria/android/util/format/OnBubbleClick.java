/*
 * Callback that receives the tapped view and the Bubble it shows.
 */
package com.belreria.android.util.format;

import android.view.View;

public interface OnBubbleClick {
    void onClick(View v, Bubble bubble);
}
