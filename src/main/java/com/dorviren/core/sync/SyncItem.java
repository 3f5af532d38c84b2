/*
 * Describes one entry in a sync folder: a numeric item ID, the ID of the object it refers to,
 * free-form JSON attributes such as the deleted, read and stick-on-top flags, and optionally the
 * decoded object itself. When decoding, the object type is worked out from objectID and then used
 * to decode the attached object, so objectID is read first. In protobuf the attributes travel as a
 * JSON string and the object as its own serialized protobuf bytes. The static helpers turn lists
 * or arrays of encoded items into SyncItem arrays.
 */
package com.dorviren.core.sync;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.proto.DorviRenProto.UMSProtoSyncItem;

import java.util.ArrayList;
import java.util.List;

public class SyncItem extends UMSObject<UMSProtoSyncItem> {

    public static final String DELETED_ATTRIBUTE = "deleted";
    public static final String HAS_READ = "read";
    public static final String STICK_ON_TOP = "stick_on_top";

    public static SyncItem[] EMPTY_ARRAY = new SyncItem[]{};
    private int itemID;
    private String objectID;
    /**
     * Can stay null until an attribute is set or decoded, in which case getAttributes returns
     * null.
     */
    private UMSJSONObject attributes;
    /**
     * Optional. It is written out only when non-null.
     */
    private SyncObject object;

    public SyncItem() {
    }

    public SyncItem(String objectID) {
        this.objectID = objectID;
    }

    public SyncItem(String objectID, UMSJSONObject attributes) {
        this.objectID = objectID;
        this.attributes = attributes;
    }

    public SyncItem(int itemID, String objectID) {
        this.itemID = itemID;
        this.objectID = objectID;
    }

    public SyncItem(UMSProtoSyncItem pbObject) {
        this.initWithProto(pbObject);
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    /**
     * Synchronized along with setAttributes, so the lazy creation in checkAttributes and the write
     * happen together.
     */
    public synchronized void setAttribute(String name, Object value) {
        checkAttributes();
        this.attributes.put(name, value);
    }

    private void checkAttributes() {
        if (attributes == null) {
            attributes = new UMSJSONObject();
        }
    }

    /**
     * Merges into the existing attributes instead of replacing them. A null argument still leaves
     * an empty attributes object behind.
     */
    public synchronized void setAttributes(UMSJSONObject attributes) {
        checkAttributes();
        if (attributes != null)
            this.attributes.putAll(attributes);
    }

    public UMSJSONObject getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof SyncItem)) return false;

        SyncItem that = (SyncItem) o;

        // Both the object ID and the item ID must match. hashCode uses only objectID, which stays
        // consistent because equal items share it.
        if (!objectID.equals(that.objectID)) return false;
        else if (itemID != that.getItemID()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return objectID.hashCode();
    }

    public SyncObject getObject() {
        return object;
    }

    public void setObject(SyncObject object) {
        this.object = object;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public boolean isDelete() {
        // Null attributes mean the item is not deleted.
        return attributes != null && attributes.getValueAsBoolean(DELETED_ATTRIBUTE);
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = new UMSJSONObject();
        json.append("itemID", itemID);
        json.append("objectID", objectID);
        json.append("attributes", attributes);
        if (object != null) {
            json.append("object", object.toJSONObject());
        }
        return json;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // A missing itemID decodes as 0.
        itemID = jsonObject.getValueAsInt("itemID", 0);
        objectID = jsonObject.getString("objectID");
        attributes = jsonObject.getJSONObject("attributes");
        // The object type comes from the object ID, so the JSON needs no separate type field to
        // decode the attached object.
        SyncObjectType objectType = SyncObjectType.getObjectTypeByID(objectID);
        UMSJSONObject attachJSONObject = jsonObject.getJSONObject("object");
        if (attachJSONObject != null) {
            object = objectType.decodeFromJSON(attachJSONObject);
        }
    }

    @Override
    public void initWithProto(UMSProtoSyncItem pbObject) {
        this.itemID = pbObject.getItemID();
        this.objectID = pbObject.getObjectID();
        // When the message has no attributes, the field keeps its current value, which is null for
        // a new item.
        if (pbObject.hasAttributes()) {
            this.attributes = new UMSJSONObject(pbObject.getAttributes());
        }
        SyncObjectType objectType = SyncObjectType.getObjectTypeByID(objectID);
        if (pbObject.hasObject()) {
            object = objectType.decodeFromProto(pbObject.getObject());
        }
    }

    @Override
    public UMSProtoSyncItem toProto() {
        UMSProtoSyncItem.Builder builder = UMSProtoSyncItem.newBuilder();
        builder.setItemID(itemID);
        builder.setObjectID(objectID);
        if (attributes != null) {
            // Stored as a JSON string that initWithProto parses back into a UMSJSONObject.
            builder.setAttributes(attributes.toJSONString());
        }
        if (object != null) {
            builder.setObject(object.toProto().toByteString());
        }
        return builder.build();
    }


    public static SyncItem[] valueOfProto(List<UMSProtoSyncItem> itemsList) {
        if (itemsList == null || itemsList.isEmpty()) {
            // Returns the shared empty array for null or empty input, so callers never receive
            // null.
            return SyncItem.EMPTY_ARRAY;
        }
        List<SyncItem> items = new ArrayList<SyncItem>(itemsList.size());
        for (UMSProtoSyncItem item : itemsList) {
            items.add(new SyncItem(item));
        }
        return items.toArray(new SyncItem[items.size()]);
    }

    public static SyncItem[] valueOfJSON(UMSJSONArray itemArray) {
        if (itemArray == null || itemArray.isEmpty()) {
            return SyncItem.EMPTY_ARRAY;
        }
        List<SyncItem> items = new ArrayList<SyncItem>(itemArray.size());
        for (int i = 0; i < itemArray.size(); i++) {
            SyncItem item = new SyncItem();
            item.initWithJSON(itemArray.getJSONObject(i));
            items.add(item);
        }
        return items.toArray(new SyncItem[items.size()]);
    }

    @Override
    public SyncItem mock() {
        attributes = UMSJSONObject.mock();
        itemID = 1;
        object = new UMSMessage().mock();
        // Taken from the mocked message, so objectID and object refer to the same thing.
        objectID = object.getObjectID();
        return this;
    }
}
