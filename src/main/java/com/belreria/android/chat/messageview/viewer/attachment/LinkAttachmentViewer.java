/*
 * Renders link-preview attachments inside a chat message. One shared instance accepts only the
 * link view type and builds a holder from the link layout, passing the attachment's color as the
 * bar color. Binding fills the description from the attachment text. It fills the author icon,
 * author name, title and preview image from the attached LinkAttachmentBody. A click on the
 * attachment does nothing.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.format.FormatTextView;
import com.belreria.android.util.format.LinkSpan;
import com.belreria.android.view.ScaleImageView;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.LinkAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.util.UMSStringUtils;

public class LinkAttachmentViewer extends AbstractAttachmentViewer<LinkAttachmentViewer.LinkAttachmentHolder> {

    /**
     * Created eagerly and returned by getInstance. The class declares no instance fields, so one
     * object serves every link attachment.
     */
    private static LinkAttachmentViewer INSTANCE= new LinkAttachmentViewer();

    public static LinkAttachmentViewer getInstance(){
        return INSTANCE;
    }

    /**
     * A click anywhere on a link attachment is ignored.
     */
    @Override
    public void onAttachmentClick(Activity activity, AttachmentView attachmentView, UMSMessage message, Attachment attachment){

    }

    @Override
    public boolean support(AttachmentView.ViewType type){
        // Matches only the link view type, so other types fall through to other viewers.
        return type== AttachmentView.ViewType.link;
    }

    /**
     * Fills only the parts that have content. Blank text hides the description; empty author or
     * title leave those views untouched. The preview image is the only view hidden outright when it has no URL.
     */
    @Override
    public void onBindViewHolder(Activity activity,LinkAttachmentHolder holder,final Attachment attach){
        if(UMSStringUtils.isNotBlank(attach.getText())){
            holder.linkDesc.setFormatText(attach.getText());
            holder.linkDesc.setVisibility(View.VISIBLE);
        }else{
            holder.linkDesc.setVisibility(View.GONE);
        }
        // The cast throws ClassCastException if the body is another type. A null body skips every
        // body-driven step, and only the description is set.
        LinkAttachmentBody linkBody=(LinkAttachmentBody)attach.getBody();
        if(linkBody!=null) {
            // The icon is only made visible here, never hidden, so its hidden state depends on the
            // inflated layout.
            if (UMSStringUtils.isNotBlank(linkBody.getAuthorIcon())) {
                ImageUtil.displayImage(linkBody.getAuthorIcon(), holder.authorIcon);
                holder.authorIcon.setVisibility(View.VISIBLE);
            }
            // LinkSpan.wrap combines the display text with its link. TextUtils.isEmpty is true for
            // null or zero length, so in either case the name view is not touched.
            CharSequence author= LinkSpan.wrap(linkBody.getAuthorName(), linkBody.getAuthorLink());
            if (!TextUtils.isEmpty(author)) {
                holder.authorName.setFormatText(author);
                holder.authorName.setVisibility(View.VISIBLE);
            }

            CharSequence title=LinkSpan.wrap(linkBody.getTitle(), linkBody.getTitleLink());
            if (!TextUtils.isEmpty(title)) {
                holder.title.setFormatText(title);
            }

            if (UMSStringUtils.isNotBlank(linkBody.getImageUrl())) {
                // The target width is half the screen, so a 1080-pixel-wide screen gives dw = 540.
                // That width is passed to scaleWidth with the scale MessageUtils reads from the
                // attachment.
                int dw= DeviceUtil.getScreenWidth(activity)/2;
                double scale= MessageUtils.getAttachmentImageScale(attach);
                holder.image.scaleWidth(dw,scale);
                holder.image.setVisibility(View.VISIBLE);
                ImageUtil.displayImage(linkBody.getImageUrl(), holder.image);
            }else{
                // With no image URL the preview is removed from layout with GONE.
                holder.image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public LinkAttachmentHolder createViewHolder(Activity activity,Attachment attachment) {
        // Uses the link layout with the attachment's color as the bar color, plus the default
        // attachment color resource.
        return new LinkAttachmentHolder(activity, R.layout.attachment_link, attachment.getColor());
    }

    /**
     * Non-static inner holder that caches the five views found by id in the inflated base view.
     * The casts require the layout's ids to name views of these types.
     */
    class LinkAttachmentHolder extends AttachmentHolder {

        FormatTextView authorName;
        ImageView authorIcon;
        FormatTextView linkDesc;
        FormatTextView title;
        ScaleImageView image;
        public LinkAttachmentHolder(Context context, int layout, String barColor) {
            super(context, layout, barColor, R.color.app_color_attachment_default);
            authorName=(FormatTextView)baseView.findViewById(R.id.attach_link_author_name);
            authorIcon=(ImageView)baseView.findViewById(R.id.attach_link_author_icon);
            linkDesc=(FormatTextView)baseView.findViewById(R.id.attach_link_desc);
            title=(FormatTextView)baseView.findViewById(R.id.attach_title);
            image = (ScaleImageView) baseView.findViewById(R.id.attach_image);
        }
    }

}
