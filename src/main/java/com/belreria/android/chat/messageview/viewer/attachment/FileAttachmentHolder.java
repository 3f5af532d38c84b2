/*
 * Holds the widgets of a file attachment row: thumbnail, name, size, formatted description, the
 * sending overlay, and the upload progress bar with its container. The border is drawn in
 * colorString, or in the file attachment colour resource when that string does not parse.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.util.format.FormatTextView;

class FileAttachmentHolder extends AttachmentHolder {
    final FileAttachmentViewer viewer;

    ImageView fileThumb;
    TextView fileName, fileSize;
    FormatTextView fileDesc;
    RelativeLayout sending;
    LinearLayout uploadProgressLayout;
    ProgressBar uploadProgress;

    public FileAttachmentHolder(FileAttachmentViewer viewer, Context context, int layoutId,
                                String colorString) {
        super(context, layoutId, colorString, R.color.app_color_attachment_file);
        this.viewer = viewer;
        fileThumb = (ImageView) baseView.findViewById(R.id.file_thumb);
        fileName = (TextView) baseView.findViewById(R.id.file_name);
        fileSize = (TextView) baseView.findViewById(R.id.file_size);
        fileDesc = (FormatTextView) baseView.findViewById(R.id.file_desc);
        sending = (RelativeLayout) baseView.findViewById(R.id.attachment_sending);
        uploadProgressLayout = (LinearLayout) baseView.findViewById(R.id.file_upload_progress_layout);
        uploadProgress = (ProgressBar) baseView.findViewById(R.id.file_upload_progress);
    }
}
