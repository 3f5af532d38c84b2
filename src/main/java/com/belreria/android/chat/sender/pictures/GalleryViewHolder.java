/*
 * Bundles one pager page's zoomable image and description field so readPicture can fill both
 * together.
 */
package com.belreria.android.chat.sender.pictures;

import android.widget.EditText;

import uk.co.senab.photoview.PhotoView;

class GalleryViewHolder {
    PhotoView photoView;
    EditText descEdit;
    final GalleryAdapter adapter;

    GalleryViewHolder(GalleryAdapter adapter, PhotoView photoView, EditText descEdit) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.descEdit = descEdit;
    }
}
