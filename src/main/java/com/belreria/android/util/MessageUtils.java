/*
 * Builds and describes chat messages. It maps attachments to view types, wraps a local file as a
 * FILE attachment, and stamps outgoing messages with a process-wide local ID. It also produces
 * short list previews and derives conversation IDs, image aspect ratios and a reply color. The
 * local ID counter is seeded from the clock at class load and incremented atomically, so
 * concurrent callers never receive the same ID within one process. Preview text is cut to
 * DEFAULT_MESSAGE_DESC_LENGTH characters, except for system messages sent by a UMS bot.
 */
package com.belreria.android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.belreria.android.R;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.file.FileInfo;
import com.belreria.android.util.format.AwesomeFontSpan;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentBody;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.AudioAttachmentBody;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.LinkAttachmentBody;
import com.dorviren.core.message.LocationAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSMessageType;
import com.dorviren.core.object.UserConstants;
import com.dorviren.core.util.UMSStringUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MessageUtils {

    /**
     * The preview length in characters used by the one-argument subText.
     */
    public static final int DEFAULT_MESSAGE_DESC_LENGTH = 50;
    /**
     * Because of incrementAndGet, the first ID handed out is the seed time plus one.
     */
    private static final AtomicLong msgIDGenerator = new AtomicLong(System.currentTimeMillis());

    /**
     * FILE attachments are assumed to carry a FileAttachmentBody. An image content type shows as
     * image, while any other type, a null type or a missing body falls back to file.
     */
    public static AttachmentView.ViewType getAttachmentViewType(Attachment attachment) {
        AttachmentType attachmentType = attachment.getType();
        switch (attachmentType) {
            case AUDIO:
                return AttachmentView.ViewType.audio;
            case LOCATION:
                return AttachmentView.ViewType.location;
            case FILE: {
                AttachmentBody body = attachment.getBody();
                if (body != null) {
                    UMSContentType contentType = ((FileAttachmentBody) body).getContentType();
                    if (contentType != null && FileUtil.isImage(contentType)) {
                        return AttachmentView.ViewType.image;
                    }
                }
                return AttachmentView.ViewType.file;

            }
            case LINK:
                return AttachmentView.ViewType.link;
            default:
                return AttachmentView.ViewType.unsupported;
        }
    }

    /**
     * The file is first saved into the FileLoader disk cache, and the returned path becomes the
     * attachment URL. Dimensions are set only when both width and height are positive. Attributes
     * are set only when non-null, and the description comes from FileInfo.getDesc().
     */
    public static Attachment generateAttachment(FileInfo fileInfo, UMSJSONObject attributes) {
        String filePath = FileLoader.getInstance().saveToDiskCache(fileInfo);
        FileAttachmentBody attachmentBody = new FileAttachmentBody();
        attachmentBody.setUrl(filePath);
        attachmentBody.setFileSize(fileInfo.getSize());
        attachmentBody.setContentType(UMSContentType.valueOf(fileInfo.getContentType()));
        attachmentBody.setFilename(fileInfo.getName());
        Attachment attachment = new Attachment(AttachmentType.FILE, fileInfo.getDesc());
        if (attributes != null)
            attachment.setAttributes(attributes);
        int width = fileInfo.getWidth();
        int height = fileInfo.getHeight();
        if (width > 0 && height > 0) {
            attachment.setDimensions(width, height);
        }
        attachment.setBody(attachmentBody);
        return attachment;
    }

    /**
     * The recipient is derived from the conversation relative to the current user's uid. The
     * overload below then adds the local ID.
     */
    public static UMSMessage generateSendingMessage(ConvId convId, String replyId, String text, List<Attachment> attachments, UMSJSONObject dataMap) {
        String currentUid = BelreriaSdk.getInstance().currentUid();
        String to = convId.getTo(currentUid);
        UMSMessage message = new UMSMessage(null, currentUid, to, convId.getConvType(), UMSMessageType.NORMAL);
        message.setAttributes(dataMap);
        message.setReplyID(replyId);
        message.setText(text);
        message.setAttachments(attachments);
        return generateSendingMessage(message);
    }

    /**
     * Puts a fresh "localID" into the message's attributes, creating an empty attribute object
     * when there is none. Each call draws a new number from the shared counter.
     */
    public static UMSMessage generateSendingMessage(UMSMessage umsMessage) {
        UMSJSONObject dataMap = umsMessage.getAttributes();
        String localID = msgIDGenerator.incrementAndGet() + "";
        if (dataMap == null)
            dataMap = UMSJSONObject.newObject();
        dataMap.append("localID", localID);
        umsMessage.setAttributes(dataMap);
        return umsMessage;
    }

    /**
     * Checks in order: a deleted message gives the deleted string. Non-blank text gives that text,
     * cut to 50 characters, except for system messages. A system message from a UMS bot shows its
     * full text, while one from anyone else is prefixed with the sender's display name. With no
     * text, only the first attachment is described. No attachments gives null.
     */
    public static CharSequence getMessageDesc(Context context, UMSMessage clientMessage) {
        CharSequence messageDesc;
        
        if(clientMessage.isDelete()){
            messageDesc = context.getString(R.string.message_desc_deleted);
        }else {
            String text = clientMessage.getText();
            if (UMSStringUtils.isNotBlank(text)) {
                if (clientMessage.getMessageType() == UMSMessageType.SYSTEM) {
                    String uid = clientMessage.getFrom();
                    if (UserConstants.isUMSBot(uid)) {
                        messageDesc = clientMessage.getText();
                    } else {
                        messageDesc = clientMessage.getDisplayUsername() + " " + subText(text);
                    }
                } else {
                    messageDesc = subText(text);
                }
            } else {
                List<Attachment> attachments = clientMessage.getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    //only taken the first one
                    Attachment attachment = attachments.get(0);
                    AttachmentType attachmentType = attachment.getType();
                    switch (attachmentType) {
                        case FILE: {
                            FileAttachmentBody attachmentBody = (FileAttachmentBody) attachment.getBody();
                            // An icon glyph is chosen: a picture for image files, a generic file
                            // icon otherwise, including when the body is missing.
                            messageDesc = attachmentBody != null && FileUtil.isImage(attachmentBody.getContentType())
                                    ? AwesomeFontSpan.wrap(R.string.font_awesome_picture) : AwesomeFontSpan.wrap(R.string.font_awesome_file);
                            // The filename follows the icon after a space. With no body, the icon
                            // stands alone.
                            messageDesc = messageDesc + (attachmentBody != null ? " " + attachmentBody.getFilename() : "");
                            break;
                        }
                        case LOCATION: {
                            LocationAttachmentBody attachmentBody = (LocationAttachmentBody) attachment.getBody();
                            // The title is preferred, and the address is used only when the title
                            // is null.
                            messageDesc = AwesomeFontSpan.wrap(R.string.font_awesome_location) + " " + (attachmentBody.getTitle() != null ? attachmentBody.getTitle() : attachmentBody.getAddress());
                            break;
                        }
                        case LINK: {
                            LinkAttachmentBody attachmentBody = (LinkAttachmentBody) attachment.getBody();
                            if (attachmentBody != null && !TextUtils.isEmpty(attachmentBody.getTitle())) {
                                // A non-empty link title is cut to 50 characters and placed right
                                // after the icon, with no separating space.
                                messageDesc = AwesomeFontSpan.wrap(R.string.font_awesome_link) + subText(attachmentBody.getTitle());
                            } else {
                                messageDesc = AwesomeFontSpan.wrap(R.string.font_awesome_link);
                            }
                            break;
                        }
                        case AUDIO: {
                            AudioAttachmentBody attachmentBody = (AudioAttachmentBody) attachment.getBody();
                            // The duration value is followed by "'s". For example, 12 gives
                            // "<icon> 12's".
                            messageDesc = AwesomeFontSpan.wrap(R.string.font_awesome_microphone) + " " + attachmentBody.getDuring() + "'s";
                            break;
                        }
                        default:
                            messageDesc = context.getString(R.string.unknown_message_desc);
                    }
                } else {
                    messageDesc = null;
                }
            }

        }
        
        return messageDesc;
    }

    /**
     * Returns null when the message, its conversation type, sender or recipient is null.
     */
    public static ConvId getConvId(UMSMessage message) {
        if (!(message == null || message.getConvType() == null || message.getFrom() == null || message.getTo() == null)) {
            return new ConvId(message.getConvType(), message.getFrom(), message.getTo());
        }
        return null;
    }

    public static String subText(String text) {
        return subText(text, DEFAULT_MESSAGE_DESC_LENGTH);
    }

    /**
     * Returns the first length characters, or the whole text when it is not longer. For example,
     * ("hello", 3) gives "hel" and ("hi", 3) gives "hi". The text must not be null.
     */
    public static String subText(String text, int length) {
        return length < text.length() ? text.substring(0, length) : text.substring(0, text.length());
    }

    /**
     * Width over height, taking width from getWeight(). For example, 800 by 600 gives about 1.333.
     * Either side at zero or below gives 0.
     */
    public static double getAttachmentImageScale(Attachment attachment) {
        double w = attachment.getWeight();
        double h = attachment.getHeight();
        if (w <= 0 || h <= 0)
            return 0;
        else
            return w / h;
    }

    /**
     * Uses the reply ID, or the message's own object ID when there is no reply, so at least one
     * must be non-null. Only IDs longer than 3 characters get a color, and shorter ones return 0.
     */
    public static int getReplyColor(UMSMessage message) {
        String id = message.getReplyID() != null ? message.getReplyID() : message.getObjectID();
        if (id.length() > 3) {
            // Multiplies the char codes of the last three characters by 3 and takes the result
            // modulo 255. For an ID ending "abc", that is 97*98*99*3 = 2823282, which modulo 255
            // is 177. This maps to a hue of about 249.9 degrees, drawn at saturation 0.5 and value
            // 0.6.
            int base = id.charAt(id.length() - 3) * id.charAt(id.length() - 2) * id.charAt(id.length() - 1) * 3 % 255;
            float hue = base * 360 / 255.0f;
            float[] colorHSV = {hue, 0.5f, 0.6f};
            return Color.HSVToColor(colorHSV);
        }
        return 0;
    }

}
