/*
 * Models one message that the sync layer stores and transfers, with converters to and from JSON
 * and a protobuf message. Core values (ids, sender, recipient, conversation and message type,
 * times, text, reply and team ids, attachments) live in fields. Many optional values, such as
 * mentions, hashtags, links, device, display name and reply-email type, live in one lazily created
 * JSON attributes object keyed by the constants below. initWithJSON and initWithProto fill an
 * existing instance, toJSONObject and toProto write it back, and equals and hashCode compare the
 * same core fields. mock overwrites the instance with random sample data and returns it.
 */
package com.dorviren.core.message;

import com.google.common.collect.Sets;
import com.google.protobuf.ByteString;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.DeviceInfo.DeviceType;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.core.util.UuidUtil;
import com.dorviren.proto.DorviRenProto.UMSProtoAttachment;
import com.dorviren.proto.DorviRenProto.UMSProtoMessage;
import com.dorviren.proto.DorviRenProto.UMSProtoMessage.Builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;

public class UMSMessage extends SyncObject<UMSProtoMessage> {
    /**
     * Shared zero-length array, usable when converting lists to arrays without allocating a fresh
     * empty one.
     */
    public static UMSMessage[] EMPTY_ARRAY = new UMSMessage[0];

    /**
     * Delivery state of the message; it is kept only in memory here, since neither toJSONObject
     * nor toProto writes it and neither init method reads it.
     */
    public static enum Status {
        MSG_STATUS_DRAFT,
        MSG_STATUS_SENDING,
        MSG_STATUS_SUCCESS,
        MSG_STATUS_FAILED
    }

    private String objectID;
    private String from;
    private String to;
    /**
     * The no-arg constructor leaves these defaults of DIRECT and NORMAL in place.
     */
    private UMSConvType convType = UMSConvType.DIRECT;
    private UMSMessageType messageType = UMSMessageType.NORMAL;
    private long createTime;
    private long updateTime;
    private String text;
    /**
     * Null until attachments are set, added or parsed; toJSONObject and toProto skip it while
     * null.
     */
    private List<Attachment> attachments;
    /**
     * Lazily created bag of optional values; getAttributes creates it on first use, while
     * getAttribute returns null without creating it.
     */
    private UMSJSONObject attributes;
    private String replyID;
    /**
     * Defaults to success, so messages built from JSON or proto report success unless setStatus is
     * called.
     */
    private Status status = Status.MSG_STATUS_SUCCESS;
    private String teamID;
    private boolean isUnRead;
    /**
     * Cache for the item id: a negative value means not yet resolved, and getItemID then reads it
     * from the itemID attribute.
     */
    private int itemID = -1;

    /**
     * Both times start at the current clock, read by two separate calls, so they can differ by a
     * millisecond.
     */
    public UMSMessage() {
        createTime = System.currentTimeMillis();
        updateTime = System.currentTimeMillis();
    }

    public UMSMessage(String objectID, String from, String to, UMSConvType convType, UMSMessageType messageType) {
        this.objectID = objectID;
        this.from = from;
        this.to = to;
        this.convType = convType;
        this.messageType = messageType;
        createTime = System.currentTimeMillis();
        updateTime = System.currentTimeMillis();
    }

    public UMSMessage(UMSJSONObject json) {
        initWithJSON(json);
    }

    /**
     * Attributes and each attachment are copied into new objects, so edits to the copy do not
     * reach the source; strings and enums are shared because they are immutable.
     */
    public UMSMessage(UMSMessage other) {
        this.objectID = other.getObjectID();
        this.from = other.getFrom();
        this.to = other.getTo();
        this.convType = other.getConvType();
        this.messageType = other.getMessageType();
        this.createTime = other.getCreateTime();
        this.updateTime = other.getUpdateTime();
        this.text = other.getText();
        this.replyID = other.getReplyID();
        this.attributes = other.getAttributes() == null ? null : new UMSJSONObject(other.getAttributes());
        if (other.getAttachments() != null) {
            attachments = new ArrayList<>(other.getAttachments().size());
            for (Attachment attachment : other.getAttachments()) {
                attachments.add(new Attachment(attachment));
            }
        }
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public UMSConvType getConvType() {
        return convType;
    }

    public void setConvType(UMSConvType convType) {
        this.convType = convType;
    }

    public UMSMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(UMSMessageType messageType) {
        this.messageType = messageType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Creates an empty attributes object on first call, so attribute-backed getters like isDiscuss
     * never see null; a mere read therefore leaves an empty object behind, which toJSONObject and
     * toProto still skip because they test isEmpty.
     */
    public UMSJSONObject getAttributes() {
        if (attributes == null) {
            attributes = new UMSJSONObject();
        }
        return attributes;
    }

    public void setAttributes(UMSJSONObject attributes) {
        this.attributes = attributes;
    }

    /**
     * Creates the attributes object when needed, then stores the value under the key.
     */
    public void setAttribute(String key, Object value) {
        if (attributes == null) {
            this.attributes = new UMSJSONObject();
        }
        this.attributes.put(key, value);
    }

    /**
     * Attribute keys; values under these keys live inside attributes rather than in fields, so
     * they travel with attributes through JSON and proto.
     */
    public static final String IS_DISCUSS_ATTRIBUTE = "isDiscuss";
    public static final String ITEMID_ATTRIBUTE = "itemID";
    public static final String DELETE_ATTRIBUTE = "deleted";
    public static final String REPLIED_ATTRIBUTE = "replied";
    public static final String SUBSCRIPTION_ID_ATTRIBUTE = "subscriptionID";

    public static final String MENTIONS_ATTRIBUTE = "mentions";
    public static final String HASHTAGS_ATTRIBUTE = "hashtags";
    public static final String LINKS_ATTRIBUTE = "links";
    public static final String DEVICE_ATTRIBUTE = "device";
    public static final String DISPLAY_USERNAME_ATTRIBUTE = "displayUsername";
    public static final String DISPLAY_AVATAR_ATTRIBUTE = "displayAvatar";
    public static final String ORIGIN_MESSAGE_ID_ATTRIBUTE = "originMessageID";

    public static final String EMAIL_ID_ATTTRIBUTE = "emailID";
    public static final String REPLY_EMAIL_TYPE_ATTRIBUTE = "reply_email_type";
    public static final String EVENT_ID_ATTRIBUTE = "eventID";
    public static final String DETAIL_URL_ATTRIBUTE = "detailURL";
    public static final String EDITED_BY_ATTRIBUTE = "editedBy";
    public static final String OUTUSER_PROFILE_PAGE = "outUserProfile";

    /**
     * How a reply email is addressed, stored as its int value under REPLY_EMAIL_TYPE_ATTRIBUTE.
     */
    public enum ReplyEmailType {
        ALL(0), FROM(1);

        int value;

        ReplyEmailType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants; any unknown value, for example 5, falls back to ALL.
         */
        public static ReplyEmailType valueOf(int value) {
            for (ReplyEmailType type : ReplyEmailType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return ALL;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Reads the isDiscuss flag through the lazily created attributes object.
     */
    public boolean isDiscuss() {
        return getAttributes().getValueAsBoolean(IS_DISCUSS_ATTRIBUTE);
    }

    public void setDiscuss(boolean discuss) {
        setAttribute(IS_DISCUSS_ATTRIBUTE, discuss);
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    /**
     * Goes through getAttribute, so it returns null when no attributes exist yet.
     */
    public String getOriginMessageID() {
        return getAttribute(ORIGIN_MESSAGE_ID_ATTRIBUTE);
    }

    public void setOriginMessageID(String originMessageID) {
        setAttribute(ORIGIN_MESSAGE_ID_ATTRIBUTE, originMessageID);
    }

    @Override
    public String getObjectID() {
        return objectID;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public String getReplyID() {
        return replyID;
    }

    public void setReplyID(String replyID) {
        this.replyID = replyID;
    }

    @Override
    public SyncObjectType getObjectType() {
        return SyncObjectType.MESSAGE;
    }

    /**
     * Deletion is a flag in the attributes, not a field; setting it makes attributes non-empty, so
     * it is carried by both toJSONObject and toProto.
     */
    @Override
    public boolean isDelete() {
        return getAttributes().getValueAsBoolean(DELETE_ATTRIBUTE);
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Reads the localID attribute as a string; the attributes object is created on demand.
     */
    public String getLocalId() {
        return getAttributes() != null ? getAttributes().getValueAsString("localID") : null;
    }

    /**
     * Resolves lazily: while the cached value is negative it reads the itemID attribute with -1 as
     * default. For example, with attributes {"itemID": 7} the first call stores and returns 7 and
     * later calls skip the lookup; with no such attribute every call looks again and returns -1.
     */
    public int getItemID() {
        if (itemID < 0) {
            itemID = getAttributes() != null ? getAttributes().getValueAsInt(ITEMID_ATTRIBUTE, -1) : -1;
        }
        return itemID;
    }

    /**
     * Sets the cache directly; a non-negative value hides the attribute from then on.
     */
    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    /**
     * Overwrites fields from JSON; missing conversation and message types are read as 0 and mapped
     * through each enum's valueOf(int).
     */
    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        objectID = jsonObject.getString("objectID");
        from = jsonObject.getString("from");
        to = jsonObject.getString("to");
        createTime = jsonObject.getLong("createTime");
        updateTime = jsonObject.getLong("updateTime");
        convType = UMSConvType.valueOf(jsonObject.getValueAsInt("convType", 0));
        messageType = UMSMessageType.valueOf(jsonObject.getValueAsInt("messageType", 0));
        text = jsonObject.getString("text");
        attributes = jsonObject.getJSONObject("attributes");
        replyID = jsonObject.getString("replyID");
        teamID = jsonObject.getValueAsString("teamID");
        UMSJSONArray array = jsonObject.getJSONArray("attachments");
        // Attachments are replaced only when the array is present and non-empty; otherwise any
        // attachments already on this object stay.
        if (array != null && !array.isEmpty()) {
            this.attachments = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                UMSJSONObject object = array.getJSONObject(i);
                Attachment attachment = new Attachment(object);
                this.attachments.add(attachment);
            }
        }
    }

    /**
     * Optional proto fields (text, attributes, replyID, teamID) are assigned only when present, so
     * earlier values on this object survive when the proto lacks them.
     */
    @Override
    public void initWithProto(UMSProtoMessage pbObject) {
        objectID = pbObject.getObjectID();
        from = pbObject.getFrom();
        to = pbObject.getTo();
        createTime = pbObject.getCreateTime();
        updateTime = pbObject.getUpdateTime();
        convType = UMSConvType.valueOf(pbObject.getConvType());
        // An unmatched proto message type falls back to NORMAL.
        messageType = UMSMessageType.valueOf(pbObject.getMessageType());
        if (pbObject.hasText()) {
            text = pbObject.getText();
        }
        // Attachments are rebuilt only when the proto carries at least one; otherwise the current
        // list stays.
        if (pbObject.getAttachmentsCount() > 0) {
            List<UMSProtoAttachment> list = pbObject.getAttachmentsList();
            attachments = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                attachments.add(new Attachment(list.get(i)));
            }
        }
        if (pbObject.hasAttributes()) {
            // attributes travel as a JSON string in the proto
            this.attributes = new UMSJSONObject(pbObject.getAttributes().toStringUtf8());
        }
        if (pbObject.hasReplyID()) {
            replyID = pbObject.getReplyID();
        }
        if (pbObject.hasTeamID()) {
            teamID = pbObject.getTeamID();
        }
    }

    /**
     * Builds a fresh JSON object. Types are written as their proto numbers so initWithJSON can map
     * them back. Attributes are left out when null or empty. Attachments are written as an array
     * whenever the list is non-null, even if it is empty.
     */
    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("objectID", objectID);
        jsonObject.append("from", from);
        jsonObject.append("to", to);
        jsonObject.append("createTime", createTime);
        jsonObject.append("updateTime", updateTime);
        jsonObject.append("convType", convType.getNumber());
        jsonObject.append("messageType", messageType.getNumber());
        jsonObject.append("text", text);
        if (attributes != null && !attributes.isEmpty()) {
            jsonObject.append("attributes", attributes);
        }
        jsonObject.append("replyID", replyID);
        jsonObject.append("teamID", teamID);
        if (attachments != null) {
            UMSJSONArray array = UMSJSONArray.newArray();
            for (Attachment attachment : attachments) {
                array.add(attachment.toJSONObject());
            }
            jsonObject.append("attachments", array);
        }
        return jsonObject;
    }

    /**
     * objectID, from and to are set unconditionally, and protobuf string setters reject null with
     * a NullPointerException, so these three must be set before calling; the remaining optional
     * fields are set only when non-null.
     */
    @Override
    public UMSProtoMessage toProto() {
        UMSProtoMessage.Builder builder = UMSProtoMessage.newBuilder();
        builder.setObjectID(objectID);
        builder.setFrom(from);
        builder.setTo(to);
        builder.setUpdateTime(updateTime);
        builder.setCreateTime(createTime);
        builder.setConvType(convType.toProto());
        builder.setMessageType(messageType.toProto());
        if (text != null) {
            builder.setText(text);
        }
        if (attributes != null && !attributes.isEmpty()) {
            // Attributes go over the wire as the JSON text encoded as UTF-8 bytes, matching the
            // decoding in initWithProto.
            builder.setAttributes(ByteString.copyFromUtf8(attributes.toJSONString()));
        }
        if (replyID != null) {
            builder.setReplyID(replyID);
        }
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                builder.addAttachments(attachment.toProto());
            }
        }
        if (teamID != null) {
            builder.setTeamID(teamID);
        }
        return builder.build();
    }

    /**
     * Compares times, ids, types, text, attachments, attributes, replyID and teamID; status,
     * unread state and item id play no part. objectID, from and to are dereferenced directly, so
     * they must be non-null on this object.
     */
    @Override
    public boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }

        if (!(thatObject instanceof UMSMessage)) {
            return false;
        }

        UMSMessage that = (UMSMessage) thatObject;
        if (createTime != that.createTime) {
            return false;
        }

        if (updateTime != that.updateTime) {
            return false;
        }

        if (!objectID.equals(that.objectID)) {
            return false;
        }

        if (!from.equals(that.from)) {
            return false;
        }

        if (!to.equals(that.to)) {
            return false;
        }

        if (convType != that.convType) {
            return false;
        }

        if (messageType != that.messageType) {
            return false;
        }

        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }

        if (attachments != null ? !attachments.equals(that.attachments) : that.attachments != null) {
            return false;
        }

        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) {
            return false;
        }

        if (replyID != null ? !replyID.equals(that.replyID) : that.replyID != null) {
            return false;
        }
        return !(teamID != null ? !teamID.equals(that.teamID) : that.teamID != null);
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, so equal messages hash
     * equally. Longs are folded as high XOR low 32 bits; for example, 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int result = objectID.hashCode();
        result = 31 * result + from.hashCode();
        result = 31 * result + to.hashCode();
        result = 31 * result + convType.hashCode();
        result = 31 * result + messageType.hashCode();
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (replyID != null ? replyID.hashCode() : 0);
        result = 31 * result + (teamID != null ? teamID.hashCode() : 0);
        return result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Stores a shallow copy, so later changes to the caller's list do not affect this message;
     * null clears the attachments.
     */
    public void setAttachments(List<Attachment> attachments) {
        if (attachments == null) {
            this.attachments = null;
            return;
        }
        this.attachments = new ArrayList<>(attachments);
    }

    /**
     * Creates the list on the first add.
     */
    public void addAttachment(Attachment attachment) {
        if (this.attachments == null) {
            this.attachments = new ArrayList<>();
        }
        this.attachments.add(attachment);
    }

    public UMSJSONArray getMentions() {
        return getAttributes().getJSONArray(MENTIONS_ATTRIBUTE);
    }

    /**
     * Null or empty sets are ignored; otherwise the ids are appended to the existing mentions
     * array, which is created and registered first if missing.
     */
    public void setMentions(Set<String> mentions) {
        if (mentions == null || mentions.size() == 0) {
            return;
        }
        UMSJSONArray array = getAttributes().getJSONArray(MENTIONS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(MENTIONS_ATTRIBUTE, array);
        }
        array.addAll(mentions);
    }

    /**
     * Appends one id to the mentions array, creating it on first use.
     */
    public void addMention(String uid) {
        UMSJSONArray array = getAttributes().getJSONArray(MENTIONS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(MENTIONS_ATTRIBUTE, array);
        }
        array.add(uid);
    }

    /**
     * Stores a single uid under replied, replacing any earlier one rather than accumulating.
     */
    public void addReplied(String uid) {
        setAttribute(REPLIED_ATTRIBUTE, uid);
    }

    /**
     * Appends one link, creating the links array on first use.
     */
    public void addLink(String link) {
        UMSJSONArray array = getAttributes().getJSONArray(LINKS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(LINKS_ATTRIBUTE, array);
        }
        array.add(link);
    }

    public void setLinks(Set<String> links) {
        if (links == null || links.size() == 0) {
            return;
        }
        UMSJSONArray array = getAttributes().getJSONArray(LINKS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(LINKS_ATTRIBUTE, array);
        }
        array.addAll(links);
    }

    public UMSJSONArray getHashtags() {
        return getAttributes().getJSONArray(HASHTAGS_ATTRIBUTE);
    }

    public void addHashtag(String hashtag) {
        if (UMSStringUtils.isBlank(hashtag)) {
            return;
        }
        UMSJSONArray array = getAttributes().getJSONArray(HASHTAGS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(HASHTAGS_ATTRIBUTE, array);
        }

        array.add(hashtag.toLowerCase());
    }

    public void removeHashtag(String hashtag) {
        UMSJSONArray array = getAttributes().getJSONArray(HASHTAGS_ATTRIBUTE);
        if (array != null) {
            array.remove(hashtag);
        }
    }

    /**
     * Null or empty sets are ignored; entries are added as given, without the lowercasing that
     * addHashtag applies.
     */
    public void setHashtags(Set<String> hashtags) {
        if (hashtags == null || hashtags.size() == 0) {
            return;
        }
        UMSJSONArray array = getAttributes().getJSONArray(HASHTAGS_ATTRIBUTE);
        if (array == null) {
            array = UMSJSONArray.newArray();
            setAttribute(HASHTAGS_ATTRIBUTE, array);
        }
        array.addAll(hashtags);
    }

    /**
     * Stores the enum constant's name; getDevice parses it back with DeviceType.parse.
     */
    public void setDevice(DeviceType deviceType) {
        getAttributes().append(DEVICE_ATTRIBUTE, deviceType.name());
    }

    /**
     * Returns null when no device string is stored.
     */
    public DeviceType getDevice() {
        String deviceString = getAttributes().getString(DEVICE_ATTRIBUTE);
        return deviceString == null ? null : DeviceType.parse(deviceString);
    }

    public UMSJSONArray getLinks() {
        return getAttributes().getJSONArray(LINKS_ATTRIBUTE);
    }

    /**
     * Does not create the attributes object, and returns null when there is none.
     */
    public String getAttribute(String attributeName) {
        return attributes == null ? null : attributes.getValueAsString(attributeName);
    }

    public String getDisplayUsername() {
        return getAttribute(DISPLAY_USERNAME_ATTRIBUTE);
    }

    public void setDisplayUsername(String displayName) {
        setAttribute(DISPLAY_USERNAME_ATTRIBUTE, displayName);
    }

    public String getDisplayAvatar() {
        return getAttribute(DISPLAY_AVATAR_ATTRIBUTE);
    }

    public void setDisplayAvatar(String displayAvatar) {
        setAttribute(DISPLAY_AVATAR_ATTRIBUTE, displayAvatar);
    }

    public String getSubscriptionID() {
        return getAttribute(SUBSCRIPTION_ID_ATTRIBUTE);
    }

    public void setSubscriptionID(String subscriptionID) {
        setAttribute(SUBSCRIPTION_ID_ATTRIBUTE, subscriptionID);
    }

    public String getEventID() {
        return getAttribute(EVENT_ID_ATTRIBUTE);
    }

    public void setEventID(String eventID) {
        setAttribute(EVENT_ID_ATTRIBUTE, eventID);
    }

    public String getDetailURL() {
        return getAttribute(DETAIL_URL_ATTRIBUTE);
    }

    public void setDetailURL(String detailURL) {
        setAttribute(DETAIL_URL_ATTRIBUTE, detailURL);
    }

    public String getEmailID() {
        return getAttribute(EMAIL_ID_ATTTRIBUTE);
    }

    public void setEmailID(String emailID) {
        setAttribute(EMAIL_ID_ATTTRIBUTE, emailID);
    }

    /**
     * A missing value reads as 0, which maps to ALL.
     */
    public ReplyEmailType getReplyEmailType() {
        int value = getAttributes().getValueAsInt(REPLY_EMAIL_TYPE_ATTRIBUTE, 0);
        return ReplyEmailType.valueOf(value);
    }

    /**
     * Stores the numeric value rather than the name, so getReplyEmailType can read it back as an
     * int.
     */
    public void setReplyEmailType(ReplyEmailType type) {
        setAttribute(REPLY_EMAIL_TYPE_ATTRIBUTE, type.value);
    }

    /**
     * Replaces every field with sample or random values and returns this for chaining. Attributes
     * are replaced before the setters below run, so device, links, hashtags, discuss flag, display
     * name, avatar and mentions all land in the fresh mock attributes.
     */
    @Override
    public UMSMessage mock() {
        objectID = UuidUtil.getMessageID();
        attachments = new ArrayList<Attachment>();
        // Adds one attachment per AttachmentType, skipping NULL.
        for (AttachmentType type : AttachmentType.values()) {
            if (type == AttachmentType.NULL) {
                continue;
            }
            attachments.add(new Attachment().mock(type));
        }
        attributes = UMSJSONObject.mock();
        convType = UMSConvType.DIRECT;
        createTime = System.currentTimeMillis();
        from = RandomStringUtils.randomAlphabetic(5);
        messageType = UMSMessageType.NORMAL;
        replyID = SyncObjectType.MESSAGE.newObjectID();
        updateTime = System.currentTimeMillis();
        text = RandomStringUtils.randomAlphabetic(10);
        to = RandomStringUtils.randomAlphabetic(5);
        setDevice(DeviceType.mock);
        setLinks(Sets.newHashSet("http://site-one.example", "http://site-two.example"));
        setHashtags(Sets.newHashSet("todo", "warn"));
        setDiscuss(true);
        setDisplayUsername("mock");
        setDisplayAvatar("/avatar/u/mock");
        setMentions(Sets.newHashSet(SyncObjectType.USER.newObjectID(), SyncObjectType.USER.newObjectID()));
        return this;
    }
}
