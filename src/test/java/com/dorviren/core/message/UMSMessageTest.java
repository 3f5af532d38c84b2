/*
 * Builds a direct message with text, a mentions attribute, a file attachment and a location
 * attachment. It checks that the message comes back equal after a protobuf round trip and after a
 * JSON round trip, with each attachment body keeping its concrete class. It also checks that
 * SyncObjectType picks the object type from an ID, and that the chosen type decodes proto bytes or
 * JSON back into the right object.
 */
package com.dorviren.core.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.UuidUtil;
import java.util.Arrays;
import org.junit.Test;

public class UMSMessageTest {

    private static UMSMessage messageWithAttachments() {
        UMSMessage message = new UMSMessage(UuidUtil.getMessageID(), UuidUtil.getUserID(), UuidUtil.getUserID(),
                UMSConvType.DIRECT, UMSMessageType.NORMAL);
        message.setText("see attached");
        message.setAttribute(UMSMessage.MENTIONS_ATTRIBUTE, "h32");
        Attachment file = new Attachment(AttachmentType.FILE);
        file.setBody(new FileAttachmentBody(UMSContentType.valueOf("image/png"), "http://files/a.png", 1234));
        Attachment location = new Attachment(AttachmentType.LOCATION);
        location.setBody(new LocationAttachmentBody(116.4, 39.9, "1 Main St", "Office"));
        message.setAttachments(Arrays.asList(file, location));
        return message;
    }

    @Test
    public void survivesProtoAndJson() {
        UMSMessage message = messageWithAttachments();

        UMSMessage fromProto = new UMSMessage();
        // The proto path fills a message made with the no-argument constructor, while the JSON
        // path below goes through the constructor that takes a JSON object.
        fromProto.initWithProto(message.toProto());
        assertEquals(message, fromProto);
        LocationAttachmentBody body = (LocationAttachmentBody) fromProto.getAttachments().get(1).getBody();
        assertEquals("Office", body.getTitle());
        // A delta of 0 requires the latitude to come back exactly, with no rounding in the proto
        // fields.
        assertEquals(39.9, body.getLatitude(), 0);

        UMSMessage fromJson = new UMSMessage(message.toJSONObject());
        assertEquals(message, fromJson);
        assertEquals("http://files/a.png", ((FileAttachmentBody) fromJson.getAttachments().get(0).getBody()).getUrl());
    }

    @Test
    public void syncObjectsDecodeByTheirObjectIDs() {
        UMSMessage message = messageWithAttachments();
        assertEquals(SyncObjectType.MESSAGE, SyncObjectType.getObjectTypeByID(message.getObjectID()));
        assertEquals(SyncObjectType.USER, SyncObjectType.getObjectTypeByID(message.getFrom()));
        // The constant UuidUtil.USER_ID and generated user IDs must both resolve to USER.
        assertEquals(SyncObjectType.USER, SyncObjectType.getObjectTypeByID(UuidUtil.USER_ID));
        assertEquals(SyncObjectType.GROUP, SyncObjectType.getObjectTypeByID(UuidUtil.getGroupID()));
        // An ID of the form h32/contacts is expected to resolve to Folder.
        assertEquals(SyncObjectType.Folder, SyncObjectType.getObjectTypeByID("h32/contacts"));

        SyncObjectType type = SyncObjectType.getObjectTypeByID(message.getObjectID());
        SyncObject decoded = type.decodeFromProto(message.toProto().toByteString());
        assertEquals(message, decoded);

        UMSUser user = new UMSUser(UuidUtil.getUserID(), "ann@team.example");
        // The user is decoded through the JSON path of the type found from its own object ID, and
        // its email must survive.
        SyncObject decodedUser = SyncObjectType.getObjectTypeByID(user.getObjectID()).decodeFromJSON(user.toJSONObject());
        assertEquals("ann@team.example", ((UMSUser) decodedUser).getEmail());
        // UNKNOWN must give null rather than throw, even for valid message bytes.
        assertNull(SyncObjectType.UNKNOWN.decodeFromProto(message.toProto().toByteString()));
    }
}
