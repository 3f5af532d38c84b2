package com.belreria.android.search.viewer;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.message.ConvId;

class FileViewHolder {
    final FileSearchResultViewer viewer;

    ImageView thumb;
    TextView name;
    TextView size;
    TextView from;
    FormatTextView groupName;
    TextView time;
    FormatTextView desc;

    CardView cardView;

    /**
     * The conversation of the result the row shows now; a late group name for another one is
     * dropped.
     */
    ConvId convId;

    FileViewHolder(FileSearchResultViewer viewer) {
        this.viewer = viewer;
    }
}
