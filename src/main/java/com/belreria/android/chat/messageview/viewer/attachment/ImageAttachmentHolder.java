/*
 * Holds the widgets of an image attachment row: the thumbnail and its scaling frame, a formatted
 * description, and the sending overlay with its progress bar. It uses the plain holder
 * constructor, so no coloured border is applied, and it only sets a 2 px top padding.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belreria.android.R;
import com.belreria.android.util.format.FormatTextView;
import com.belreria.android.view.ScaleFrameLayout;

class ImageAttachmentHolder extends AttachmentHolder {
    final ImageAttachmentViewer viewer;

    ImageView thumb;
    ScaleFrameLayout thumbLayout;
    FormatTextView desc;
    RelativeLayout sendingLayout;
    ProgressBar progressBar;

    public ImageAttachmentHolder(ImageAttachmentViewer viewer, Context context, int layoutId) {
        super(context, layoutId);
        this.viewer = viewer;
        baseView.setPadding(0, 2, 0, 0);
        thumb = (ImageView)baseView.findViewById(R.id.img_attachment_thumb);
        thumbLayout = (ScaleFrameLayout) baseView.findViewById(R.id.img_attachment_thumb_layout);
        desc = (FormatTextView)baseView.findViewById(R.id.img_attachment_desc);
        sendingLayout = (RelativeLayout) baseView.findViewById(R.id.attachment_sending);
        progressBar = (ProgressBar) baseView.findViewById(R.id.attachment_sending_progress);
    }
}
