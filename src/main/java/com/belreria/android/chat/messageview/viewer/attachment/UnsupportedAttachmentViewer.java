/*
 * Placeholder viewer for attachments of the unsupported view type. Its shared instance matches
 * only that type and inflates the unsupported layout. It neither binds data nor reacts to clicks,
 * so what appears comes entirely from that layout.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.content.Context;

import com.belreria.android.R;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.UMSMessage;

public class UnsupportedAttachmentViewer extends AbstractAttachmentViewer<UnsupportedAttachmentViewer.UnsupportedAttachmentHolder>{


    /**
     * Created eagerly; the class declares no instance fields, so one object serves every
     * unsupported attachment.
     */
    private static UnsupportedAttachmentViewer INSTANCE = new UnsupportedAttachmentViewer();

    public static UnsupportedAttachmentViewer getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAttachmentClick(Activity activity, AttachmentView attachmentView, UMSMessage message, Attachment attachment) {
        //do nothing
    }

    @Override
    public boolean support(AttachmentView.ViewType type) {
        return type == AttachmentView.ViewType.unsupported;
    }

    @Override
    public void onBindViewHolder(Activity activity, UnsupportedAttachmentHolder holder,
                                 final Attachment attach) {

    }

    @Override
    public UnsupportedAttachmentHolder createViewHolder(Activity activity, Attachment attachment) {
        return new UnsupportedAttachmentHolder(activity, R.layout.attachment_unsupported);
    }

    class UnsupportedAttachmentHolder extends AttachmentHolder {

        public UnsupportedAttachmentHolder(Context context, int layout) {
            // Uses the two-argument base constructor, so unlike the link and location holders no
            // bar color is passed.
            super(context, layout);
        }
    }

}
