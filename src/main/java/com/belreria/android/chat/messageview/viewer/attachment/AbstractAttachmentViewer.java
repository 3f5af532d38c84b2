/*
 * Provides the shared behaviour of the attachment viewers in a chat message. Subclasses say which
 * view type they handle, then build a holder and fill it with an attachment, while this base class
 * recycles views and handles long presses. createView reuses the holder stored on a recycled
 * AttachmentView or builds a new one, then stores the attachment on the view and binds it. A long
 * press lists the message's own options followed by attachment options. Picking one either goes
 * back to the message viewer or forwards the attachment or edits its description through the SDK.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belreria.android.R;
import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.chat.messageview.AbstractMessageConvertViewer;
import com.belreria.android.conversation.ConversationSelectorDialog;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public abstract class AbstractAttachmentViewer<H extends AttachmentHolder> {

    /**
     * Returns whether this viewer handles the given view type; each subclass shown accepts exactly
     * one type.
     */
    public abstract boolean support(AttachmentView.ViewType type);

    public abstract H createViewHolder(Activity activity, Attachment attachment);

    /**
     * Called on every createView, for new and recycled views alike, so state left on the widgets
     * by a previous attachment stays unless this method resets it.
     */
    public abstract void onBindViewHolder(Activity activity, H holder, Attachment attachment);

    public abstract void onAttachmentClick(Activity activity, AttachmentView view,
                                           UMSMessage message, Attachment attachment);

    /**
     * Builds the list as the message options from the message viewer's resource array, then
     * Forward, then Edit description when allowed, and shows it in a dialog. It always returns
     * true, so the long press is reported as handled.
     */
    public boolean onAttachmentLongClick(
            final Context context,
            final AbstractMessageConvertViewer messageConvertViewer,
            final AttachmentView view,
            final UMSMessage message,
            final Attachment attachment) {
        final CharSequence[] msgOptions = context.getResources()
                .getTextArray(messageConvertViewer.getMsgAlertOptionItems(message));

        List<CharSequence> attachmentOptions = new ArrayList<>();
        attachmentOptions.add(context.getResources().getString(R.string.forward));
        // Edit description is offered only for a successfully sent message whose sender is the
        // current user and whose attachment type supports updating its description.
        if (message.getStatus() == UMSMessage.Status.MSG_STATUS_SUCCESS
                && message.getFrom().equals(BelreriaSdk.getInstance().currentUid())
                && attachment.getType().isSupportUpdateDesc()) {

            attachmentOptions.add(context.getString(R.string.edit_img_desc));
        }

        CharSequence[] options = (CharSequence[]) ArrayUtils.addAll(msgOptions,
                attachmentOptions.toArray(new CharSequence[0]));

        if (options != null) {
            new AlertDialog.Builder(context).setItems(
                    options,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            // 附件选项排在消息选项之后
                            int attachmentFunc = which - msgOptions.length;
                            // Indexes below zero belong to the message options and are passed on
                            // with their original index. For example, with three message options,
                            // which 3 gives 0 (forward) and which 4 gives 1 (edit description).
                            if (attachmentFunc < 0) {
                                messageConvertViewer.onOptionItemClick(dialog, which, message);
                            } else {
                                switch (attachmentFunc) {
                                    case 0:
                                        forwardAttachment(context, message, attachment);
                                        break;

                                    // Index 1 exists only when the edit option was added above, so
                                    // this case is reached only under those three conditions.
                                    case 1:
                                        updateAttachmentDesc(context, message, attachment);
                                        break;
                                }
                            }
                        }
                    }).show();
        }

        return true;
    }


    /**
     * Opens the conversation picker. Once a conversation is picked, it opens that chat with
     * forward content made of the message's object ID and the attachment as JSON. The context must
     * be a FragmentActivity, because its fragment manager hosts the dialog.
     */
    final void forwardAttachment(final Context context, final UMSMessage message, final Attachment attachment) {
        ConversationSelectorDialog dialog = new ConversationSelectorDialog();
        dialog.setOnConversationClickListener(new ConversationSelectorDialog.OnConversationClickListener() {
            @Override
            public void onClick(ConvId convId) {
                ChatSendContent chatSendContent = new ChatSendContent(ChatSendContent.Type.FORWARD,
                        message.getObjectID(), attachment.toJSONString());
                ChatUtils.redirectToChat(context, convId, chatSendContent);
            }
        });
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * Shows an edit dialog pre-filled with the attachment's current text. Done sends the edited
     * text to the SDK, keyed by the message object ID and attachment ID, and Cancel only closes
     * the dialog.
     */
    final void updateAttachmentDesc(Context context, final UMSMessage message, final Attachment attachment) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_update_image_attachment, null);

        final EditText edit = (EditText)view.findViewById(R.id.customer_info_edit_et);
        edit.setText(attachment.getText());

        new AlertDialog.Builder(context)
                .setView(view)
                .setTitle(R.string.update_attachment_desc)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String desc = edit.getText().toString();
                        String attachmentID = attachment.getAttachmentID();
                        BelreriaSdk.getInstance().updateAttachmentDescWithUrl(message.getObjectID(), attachmentID, desc);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Reuses convertView when it already carries a holder. A reused holder is cast to H, so
     * convertView must come from a viewer of the same kind.
     */
    public AttachmentView createView(Activity activity, UMSMessage message, Attachment attachment,
                                     AttachmentView convertView) {
        H holder;
        if (convertView == null || convertView.getHolder() == null) {
            holder = createViewHolder(activity, attachment);
            // A new holder's base view replaces a null or holderless convertView, so the returned
            // view always carries the holder that was bound.
            convertView = holder.getBaseView();
        } else {
            holder = (H) convertView.getHolder();
        }

        // The attachment is stored before binding, so getData on the returned view matches the
        // current attachment even when the view is recycled.
        convertView.setData(attachment);
        onBindViewHolder(activity, holder, attachment);

        return convertView;
    }
}
