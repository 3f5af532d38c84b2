/*
 * Sends a chosen place as a location message. The place becomes the body of a single LOCATION
 * attachment, which is wrapped in an outgoing message for the conversation and handed to the SDK;
 * the SDK reports through the given listener.
 */
package com.belreria.android.chat.sender.location;

import com.google.common.collect.Lists;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageSenderListener;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.LocationAttachmentBody;
import com.dorviren.core.message.UMSMessage;

public class LocationSender {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LocationSender ourInstance = new LocationSender();

    public static LocationSender getInstance() {
        return ourInstance;
    }

    private LocationSender() {
    }

    public void send(ConvId convId, String replyID, Poi poi, MessageSenderListener messageSenderListener) {
        Attachment attachment = new Attachment(AttachmentType.LOCATION);
        // This constructor takes longitude before latitude.
        LocationAttachmentBody body = new LocationAttachmentBody(poi.getLongitude(), poi.getLatitude(), poi.getAddress(), poi.getTitle());
        attachment.setBody(body);
        UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, replyID, null, Lists.newArrayList(new Attachment[]{attachment}), null);
        BelreriaSdk.getInstance().sendMessage(clientMessage, messageSenderListener);
    }
}
