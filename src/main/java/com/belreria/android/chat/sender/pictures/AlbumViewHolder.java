/*
 * Caches one album row's cover image and name label so that recycled rows skip the view lookups.
 */
package com.belreria.android.chat.sender.pictures;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    ImageView folderCover;
    TextView folderName;
    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }
}
