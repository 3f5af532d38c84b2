/*
 * Holds a push notification's alert text, badge count, sound name and a string-to-string attribute
 * map, and converts it to and from the JSON and protobuf forms that UMSObject requires. The two
 * formats are read differently. A missing badge reads as 0 from JSON but 1 from protobuf. A null
 * alert or empty attribute map is written to protobuf in a form that reads back as an empty string
 * or an empty map. The named ID, icon, sender, group and href accessors read and write fixed keys
 * in the same attribute map, which is created on first write.
 */
package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.protobuf.UMSProtobufUtils;
import com.dorviren.proto.DorviRenProto.UMSProtoPushMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMSPushMessage extends UMSObject<UMSProtoPushMessage> {

    private String alert;

    private int badge;

    private String sound;

    public static String HREF_ATTRIBUTE = "href";
    public static String ICON_ATTRIBUTE = "icon";
    public static String TEAM_ID_ATTRIBUTE = "teamID";
    public static String MESSAGE_ID_ATTRIBUTE = "messageID";
    public static String SENDER_ID_ATTRIBUTE = "senderID";
    public static String GROUP_ID_ATTRIBUTE = "groupID";

    /**
     * May be null until it is set, initialized or first written by addAttribute; the readers below
     * guard against null, and equals treats a null map and an empty map as different.
     */
    private Map<String, String> attributes;

    public UMSPushMessage(String alert, int badge, String sound) {
        this.alert = alert;
        this.badge = badge;
        this.sound = sound;
    }

    public UMSPushMessage() {
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.alert = jsonObject.getValueAsString("alert");
        // Badge defaults to 0 here when absent, unlike initWithProto, which defaults to 1.
        this.badge = jsonObject.getValueAsInt("badge", 0);
        this.sound = jsonObject.getValueAsString("sound");
        // A fresh map is assigned even when the JSON has no attributes, replacing any earlier map,
        // so after this call attributes is not null.
        this.attributes =  new HashMap<String, String>();
        UMSJSONObject jsonAttributes = jsonObject.getJSONObject("attributes");

        if (jsonAttributes != null) {
            // Each value is stored through toString, so a numeric 3 in the JSON becomes the string
            // "3".
            for (Map.Entry<String, Object> e : jsonAttributes.entrySet())
                this.attributes.put(e.getKey(), e.getValue().toString());
        }
    }

    @Override
    public void initWithProto(UMSProtoPushMessage pbObject) {
        // A null alert that toProto wrote as an empty string reads back here as "" rather than
        // null.
        this.alert = pbObject.getAlert();
        // hasBadge is checked so that an unset badge becomes 1 rather than the proto default;
        // messages built by toProto always carry a badge.
        this.badge = pbObject.hasBadge() ? pbObject.getBadge() : 1;
        this.sound = pbObject.hasSound() ? pbObject.getSound() : null;
        // An absent attributes field yields an empty map, so a message whose map was null or empty
        // before toProto comes back with an empty map.
        this.attributes = pbObject.hasAttributes() ? UMSProtobufUtils.dictionaryToMap(pbObject.getAttributes()) : new HashMap<String, String>();
    }

    @Override
    public UMSJSONObject toJSONObject() {
        // A null attribute map is appended as a null value rather than left out; otherwise the map
        // is wrapped in a new UMSJSONObject.
        return UMSJSONObject.newObject()
                .append("alert", alert)
                .append("badge", badge)
                .append("sound", sound)
                .append("attributes", attributes == null ? null : new UMSJSONObject(attributes));
    }

    @Override
    public UMSProtoPushMessage toProto() {
        UMSProtoPushMessage.Builder builder = UMSProtoPushMessage.newBuilder();

        // Generated proto setters reject null, so a missing alert is written as an empty string.
        builder.setAlert(alert != null ? alert : "");
        builder.setBadge(badge);

        if (sound != null)
            builder.setSound(sound);

        // Empty maps are skipped as well as null ones, so the protobuf carries attributes only
        // when at least one entry exists.
        if (attributes != null && !attributes.isEmpty())
            builder.setAttributes(UMSProtobufUtils.mapToDictionary(attributes));

        return builder.build();
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public Map<String, String> getAttributes() {
        // Callers get a read-only view that still reflects later addAttribute calls; writing to it
        // throws UnsupportedOperationException, and a null map is reported as an empty one.
        return attributes == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(attributes);
    }

    /**
     * This method will reinitialize the attributes.
     * @param attributes
     */
    public void setAttributes(Map<String, String> attributes) {
        // The caller's map object is kept as is, not copied, so later addAttribute calls write
        // into it and the caller's own edits show through.
        this.attributes = attributes;
    }

    public void addAttribute(String name, String value) {
        // Creates the map on first use so the named setters work on a message built with a
        // constructor, which leaves attributes null.
        if (this.attributes == null)
            this.attributes = new HashMap<String, String>();

        this.attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Each named getter and setter pair maps onto one of the public attribute-key constants, so
     * setTeamID("t1") followed by getAttribute("teamID") returns "t1".
     */
    public String getTeamID() {
        return getAttribute(TEAM_ID_ATTRIBUTE);
    }

    public void setTeamID(String teamID) {
        addAttribute(TEAM_ID_ATTRIBUTE, teamID);
    }

    public String getMessageID() {
        return getAttribute(MESSAGE_ID_ATTRIBUTE);
    }

    public void setMessageID(String messageID) {
        addAttribute(MESSAGE_ID_ATTRIBUTE, messageID);
    }

    public String getIcon() {
        return getAttribute(ICON_ATTRIBUTE);
    }

    public void setIcon(String icon) {
        addAttribute(ICON_ATTRIBUTE, icon);
    }

    public String getHref() {
        return getAttribute(HREF_ATTRIBUTE);
    }

    public void setHref(String href) {
        addAttribute(HREF_ATTRIBUTE, href);
    }

    public String getSenderID() {
        return getAttribute(SENDER_ID_ATTRIBUTE);
    }

    public void setSenderID(String senderID) {
        addAttribute(SENDER_ID_ATTRIBUTE, senderID);
    }

    public String getGroupID() {
        return getAttribute(GROUP_ID_ATTRIBUTE);
    }

    public void setGroupID(String groupID) {
        addAttribute(GROUP_ID_ATTRIBUTE, groupID);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSPushMessage)) return false;

        UMSPushMessage that = (UMSPushMessage) o;

        if (badge != that.badge) return false;
        if (alert != null ? !alert.equals(that.alert) : that.alert != null) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        if (sound != null ? !sound.equals(that.sound) : that.sound != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with 31 as the multiplier. For a null alert, badge
        // 1, null sound and null attributes, the steps give 0, 1, 31, then 961.
        int result = alert != null ? alert.hashCode() : 0;
        result = 31 * result + badge;
        result = 31 * result + (sound != null ? sound.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    /**
     * Overwrites every field of this instance with fixed sample values and returns this, so the
     * call can be chained after a constructor.
     */
    @Override
    public UMSPushMessage mock() {
        alert = "alert";
        badge = 1;
        sound = "sound";
        attributes = new HashMap<String, String>();
        attributes.put("key", "value");
        return this;
    }
}
