/*
 * A LinearLayout that carries an attachment's view type, the attachment it currently shows and the
 * holder that built it, so a recycled view can be rebound through its holder.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorviren.core.message.Attachment;

public class AttachmentView extends LinearLayout {

    public enum ViewType {
        audio,
        image,
        file,
        link,
        location,
        unsupported;
    }

    private ViewType viewType;

    private Attachment data;

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Set by the AttachmentHolder constructor; createView treats a null holder as a view it cannot
     * reuse.
     */
    private AttachmentHolder holder;

    public AttachmentView(Context context) {
        this(context, null);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attachment getData() {
        return data;
    }

    public void setData(Attachment data) {
        this.data = data;
    }

    public void setHolder(AttachmentHolder holder) {
        this.holder = holder;
    }

    public AttachmentHolder getHolder() {
        return holder;
    }
}
