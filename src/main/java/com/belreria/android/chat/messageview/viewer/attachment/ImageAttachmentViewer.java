/*
 * Binds image attachments into their row, sizing the thumbnail to half the screen width with the
 * attachment's scale and showing the description at that same width. It loads the image and shows
 * a sending overlay while the URL is null or in the cache scheme. Tapping an image asks the
 * ChatActivity to display its URL. A single static instance is exposed through getInstance.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.view.View;

import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.util.UMSStringUtils;

public class ImageAttachmentViewer extends AbstractAttachmentViewer<ImageAttachmentHolder> {

    private static ImageAttachmentViewer INSTANCE = new ImageAttachmentViewer();

    public static ImageAttachmentViewer getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean support(AttachmentView.ViewType type) {
        return type == AttachmentView.ViewType.image;
    }

    @Override
    public ImageAttachmentHolder createViewHolder(Activity activity, Attachment attachment) {
        return new ImageAttachmentHolder(this, activity, R.layout.chat_item_image_attachment);
    }

    @Override
    public void onBindViewHolder(Activity activity, ImageAttachmentHolder holder, Attachment attachment) {
        // Holds half the screen width, which is used as the width of both the thumbnail frame and
        // the description.
        final int screenWidth = DeviceUtil.getScreenWidth(activity) / 2;

        double scale = MessageUtils.getAttachmentImageScale(attachment);
        holder.thumbLayout.scaleWidth(screenWidth, scale);

        if (UMSStringUtils.isNotBlank(attachment.getText())) {
            holder.desc.setWidth(screenWidth); // 跟图片一样宽
            holder.desc.setFormatText(attachment.getText());
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // load image thumb
        String tagUrl = (String) holder.thumb.getTag();
        FileAttachmentBody fileAttachmentBody = (FileAttachmentBody) attachment.getBody();

        // will refresh tagUrl when tagUrl earned from view is weird...
        if (tagUrl == null || !tagUrl.equals(fileAttachmentBody.getUrl())) {
            ImageUtil.displayImage(fileAttachmentBody.getUrl(), 500, holder.thumb);
            // A null URL or a CACHE-scheme URL shows the sending overlay. Progress from the
            // _progress attribute is applied only when it is zero or more; otherwise the bar keeps
            // its earlier value.
            if (fileAttachmentBody.getUrl() == null
                    || Scheme.ofUri(fileAttachmentBody.getUrl()) == Scheme.CACHE) {
                holder.sendingLayout.setVisibility(View.VISIBLE);
                int progress = -1;
                if (attachment.getAttributes() != null) {
                    progress = attachment.getAttributes().getValueAsInt("_progress", -1);
                }

                if (progress >= 0) {
                    holder.progressBar.setProgress(progress);
                }
            } else {
                holder.sendingLayout.setVisibility(View.GONE);
            }

            holder.thumb.setTag(fileAttachmentBody.getUrl()); // to avoid thumb was changed by reusing of View
        }
    }

    /**
     * The activity is cast to ChatActivity, so the tap must come from that screen; nothing happens
     * for a null attachment or body.
     */
    public void onAttachmentClick(Activity activity,
                                  AttachmentView view, UMSMessage message, Attachment attachment) {
        if (attachment != null) {
            FileAttachmentBody fileAttachmentBody = (FileAttachmentBody)attachment.getBody();
            if (fileAttachmentBody != null) {
                ((ChatActivity)activity).displayImage(fileAttachmentBody.getUrl());
            }
        }
    }
}
