/*
 * Builds or recycles a compact message list row and fills it from one UMSMessage: sender name and
 * avatar, a group label for group conversations, a preview of the first attachment, the brief time
 * and the text. The static inflate method caches the row's child views in a MessageViewHolder
 * stored as the view tag, so a recycled convertView skips the lookups. Group names and senders
 * without a display name are fetched asynchronously through ChatUtils. Their callbacks post back
 * to the main looper and compare the holder's boundMsg with the message they were started for, so
 * a row rebound to another message ignores late results.
 */
package com.belreria.android.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.TimeUtil;
import com.belreria.android.util.format.FormatTextView;
import com.belreria.android.view.ScaleImageView;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AudioAttachmentBody;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.LinkAttachmentBody;
import com.dorviren.core.message.LocationAttachmentBody;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSUser;

import java.util.List;

public class MessageViewHolder {
    ImageView avatar;
    ScaleImageView attachmentImage;
    FormatTextView attachmentText;
    TextView from;
    FormatTextView group;
    TextView time;
    FormatTextView message;
    /**
     * Message this row was last bound to; async callbacks compare it by reference to drop results
     * meant for an earlier binding.
     */
    UMSMessage boundMsg;

    /**
     * Returns convertView, inflating it and creating its holder when it is null, then binds msg; a
     * null msg returns the row unchanged. A non-null convertView must carry a MessageViewHolder
     * tag, which rows created here do.
     */
    public static View inflate(final Context context, ViewGroup parent, View convertView, UMSMessage msg) {
        final MessageViewHolder holder;

        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_message_layout, parent, false);
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
            holder.attachmentImage = (ScaleImageView)convertView.findViewById(R.id.attachment_image);
            holder.attachmentText = (FormatTextView)convertView.findViewById(R.id.attachment_text);
            holder.from = (TextView)convertView.findViewById(R.id.from);
            holder.group = (FormatTextView)convertView.findViewById(R.id.group);
            holder.time = (TextView)convertView.findViewById(R.id.time);
            holder.message = (FormatTextView)convertView.findViewById(R.id.message);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder)convertView.getTag();
        }

        if (msg != null) {
            holder.boundMsg = msg;
            // Final copy captured by the callbacks for the stale-row check.
            final UMSMessage current = msg;
            ConvId cid = MessageUtils.getConvId(msg);

            if (cid != null) {
                if (cid.getConvType() == UMSConvType.GROUP) {
                    ChatUtils.getConvDisplayName(cid).done(new UMSDoneCallback<String>() {
                        @Override
                        public void onDone(final String displayName) {
                            // Posting to the main looper keeps the view update on the UI thread,
                            // whichever thread delivers onDone.
                            Handler handler = new Handler(context.getMainLooper());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The row may have been recycled for another message before
                                    // the name arrived; without this check it would show the wrong
                                    // group. A display name of Team is shown as "[ Team]".
                                    if (holder.boundMsg != current) return;
                                    holder.group.setFormatText("[ " + displayName + "]", false);
                                    holder.group.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } else {
                    holder.group.setVisibility(View.GONE);
                }

                // A display name carried on the message wins; otherwise the sender is looked up as
                // a contact, and name and avatar are set only when the lookup returns a user.
                if (!TextUtils.isEmpty(msg.getDisplayUsername())) {
                    holder.from.setText(msg.getDisplayUsername());
                    ImageUtil.displayUserAvatar(msg.getDisplayAvatar(), holder.avatar);
                } else {
                    ChatUtils.getContact(msg.getFrom()).done(new UMSDoneCallback<UMSUser>() {
                        @Override
                        public void onDone(final UMSUser user) {
                            if (user != null) {
                                Handler handler = new Handler(context.getMainLooper());

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.boundMsg != current) return;
                                        holder.from.setText(user.getDisplayName());
                                        ImageUtil.displayUserAvatar(user.getAvatar(), holder.avatar);
                                    }
                                });
                            }
                        }
                    });
                }
            }

            ScaleImageView attachImage = holder.attachmentImage;
            List<Attachment> attachments = msg.getAttachments();
            String attachText = null;

            // Only the first attachment is previewed.
            if (attachments != null && attachments.size() > 0) {
                Attachment a = attachments.get(0);

                // The preview image is sized from a 60 dp width converted to pixels and the
                // attachment's scale, with a scale of 0.0 treated as 1.0.
                int width = DeviceUtil.dip2px(context, 60);
                double scale = MessageUtils.getAttachmentImageScale(a);

                if (scale == 0.0) {
                    scale = 1.0;
                }

                attachImage.scaleWidth(width, scale);

                switch (a.getType()) {
                case FILE:
                    FileAttachmentBody body = (FileAttachmentBody)a.getBody();

                    ImageUtil.displayFileIcon(attachImage, body);

                    attachImage.setVisibility(View.VISIBLE);
                    // A file named report.pdf gives the name, the platform line separator, then
                    // the brief size text from FileUtil.
                    attachText = body.getFilename() + System.getProperty("line.separator") + FileUtil.getBriefFileSize(body.getFileSize());

                    break;
                case AUDIO:
                    AudioAttachmentBody aBody = (AudioAttachmentBody)a.getBody();

                    attachImage.setImageResource(R.drawable.chat_audio_play);
                    attachImage.setVisibility(View.VISIBLE);
                    // The duration is followed by 's, so a value of 12 shows 12's.
                    attachText = aBody.getDuring() + "'s";
                    break;
                case LOCATION:
                    LocationAttachmentBody lBody = (LocationAttachmentBody)a.getBody();

                    attachText = lBody.getTitle();
                    attachImage.setVisibility(View.GONE);
                    break;
                case LINK:
                    LinkAttachmentBody linkBody = (LinkAttachmentBody)a.getBody();

                    attachImage.setVisibility(View.GONE);
                    attachText = linkBody.getTitle();
                    break;
                }

                // Text on the attachment itself overrides the type-derived preview, so a file
                // attachment with the text "see this" shows only "see this".
                if (!TextUtils.isEmpty(a.getText())) {
                    attachText = a.getText();
                }
            } else {
                attachImage.setVisibility(View.GONE);
            }

            // Empty or null preview text hides the attachment text view, which keeps a recycled
            // row from showing an earlier message's preview.
            if (!TextUtils.isEmpty(attachText)) {
                holder.attachmentText.setFormatText(attachText, false);
                holder.attachmentText.setVisibility(View.VISIBLE);
            } else {
                holder.attachmentText.setVisibility(View.GONE);
            }
            
            holder.time.setText(TimeUtil.genBriefTime(msg.getCreateTime()));

            // Rows without message text collapse the message view.
            if (!TextUtils.isEmpty(msg.getText())) {
                holder.message.setFormatText(msg.getText(), false);
                holder.message.setVisibility(View.VISIBLE);
            } else {
                holder.message.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
