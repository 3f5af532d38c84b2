/*
 * Pairs an object ID with an optional nested UMSMessage and converts the pair to and from JSON and
 * protobuf. The nested part is handled by UMSMessage's own conversions. The message is written
 * only when present, and it is rebuilt on input only when the source carries one.
 */
package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.util.UuidUtil;
import com.dorviren.proto.DorviRenProto.UMSProtoReplyMessage;

public class UMSReplyMessage extends UMSObject<UMSProtoReplyMessage> {
    private String objectID;

    /**
     * Null when the reply carries no message; with no setter, it changes only through the
     * constructors, the init methods or mock.
     */
    private UMSMessage message;

    public UMSReplyMessage() {
    }

    public UMSReplyMessage(String objectID) {
        this.objectID = objectID;
    }

    public UMSReplyMessage(String objectID, UMSMessage message) {
        this(objectID);
        this.message = message;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.objectID = jsonObject.getValueAsString("objectID");

        UMSJSONObject json = jsonObject.getJSONObject("message");

        // When the nested object is absent, the current message is left untouched rather than
        // cleared, so reinitializing an existing instance can keep an older message.
        if (json != null) {
            this.message = new UMSMessage();
            this.message.initWithJSON(json);
        }
    }

    @Override
    public void initWithProto(UMSProtoReplyMessage pbObject) {
        this.objectID = pbObject.getObjectID();

        // Follows the same rule as initWithJSON: without a message field, the existing message is
        // kept.
        if (pbObject.hasMessage()) {
            this.message = new UMSMessage();
            this.message.initWithProto(pbObject.getMessage());
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = UMSJSONObject.newObject();
        json.append("objectID", objectID);
        // A null message is left out of the JSON, whereas objectID is appended even when null.
        if (message != null)
            json.append("message", message.toJSONObject());
        return json;
    }

    @Override
    public UMSProtoReplyMessage toProto() {
        UMSProtoReplyMessage.Builder builder = UMSProtoReplyMessage.newBuilder();
        builder.setObjectID(objectID);

        if (message != null)
            builder.setMessage(message.toProto());

        return builder.build();
    }

    public String getObjectID() {
        return objectID;
    }

    public UMSMessage getMessage() {
        return message;
    }

    @Override
    public UMSReplyMessage mock() {
        // Fills this instance with a generated message ID and a mock UMSMessage, then returns this
        // for chaining.
        this.objectID = UuidUtil.getMessageID();
        this.message = new UMSMessage().mock();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSReplyMessage)) return false;

        UMSReplyMessage that = (UMSReplyMessage) o;

        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (objectID != null ? !objectID.equals(that.objectID) : that.objectID != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, using 31 as the multiplier and 0 for a null
        // field.
        int result = objectID != null ? objectID.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
