/*
 * Holds one grid cell's image view for reuse across getView calls.
 */
package com.belreria.android.chat.sender.pictures;

import android.widget.ImageView;

class GridViewHolder {
    ImageView picture;
    final GridAdapter adapter;

    GridViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
