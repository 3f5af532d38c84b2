package com.belreria.android.search.viewer;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.util.format.FormatTextView;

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

    FileViewHolder(FileSearchResultViewer viewer) {
        this.viewer = viewer;
    }
}
