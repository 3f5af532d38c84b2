/*
 * Represents one recorded change in a sync folder: a version, an operation, the affected object
 * id, an item id, a creation time in milliseconds and optional JSON arguments. Instances are
 * filled from a protobuf message or a JSON object through the initWith methods. toProto and
 * toJSONObject write them back, and the JSON side uses the same key names, so JSON round-trips.
 * The static valueOf helpers convert whole lists, and mock fills an instance with sample values.
 */
package com.dorviren.core.sync;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.proto.DorviRenProto.UMSProtoSyncChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SyncChange extends UMSObject<UMSProtoSyncChange> {

    private int version;
    private SyncOperation operation;
    private String objectID;
    private int itemID;
    private long createTime;
    private UMSJSONObject arguments;

    /**
     * Shared zero-length array for callers that need an empty result.
     */
    public static SyncChange[] EMPTY_ARRAY = new SyncChange[0];

    public SyncChange() {
    }

    /**
     * Constructors without a createTime argument stamp the current time in milliseconds; here
     * version also stays 0.
     */
    public SyncChange(SyncOperation operation, int itemID, String objectID) {
        this.operation = operation;
        this.itemID = itemID;
        this.objectID = objectID;
        this.createTime = System.currentTimeMillis();
    }

    public SyncChange(int newVersion, SyncOperation operation, String objectID, int itemID) {
        this.version = newVersion;
        this.operation = operation;
        this.objectID = objectID;
        this.itemID = itemID;
        this.createTime = System.currentTimeMillis();
    }

    public SyncChange(int newVersion, SyncOperation operation, String objectID, int itemID, long createTime) {
        this.version = newVersion;
        this.operation = operation;
        this.objectID = objectID;
        this.itemID = itemID;
        this.createTime = createTime;
    }

    public SyncChange(UMSProtoSyncChange change) {
        initWithProto(change);
    }

    public SyncChange(UMSJSONObject jsonObject) {
        initWithJSON(jsonObject);
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObj) {
        // Missing version, operation and itemID fall back to 0, and operation 0 is then mapped
        // through SyncOperation.valueOf.
        this.version = jsonObj.getValueAsInt("version", 0);
        this.operation = SyncOperation.valueOf(jsonObj.getValueAsInt("operation", 0));
        this.itemID = jsonObj.getValueAsInt("itemID", 0);
        this.objectID = jsonObj.getString("objectID");
        this.createTime = jsonObj.getLong("createTime");
        this.arguments = jsonObj.getJSONObject("arguments");
    }

    @Override
    public void initWithProto(UMSProtoSyncChange pbObject) {
        this.version = pbObject.getVersion();
        this.operation = SyncOperation.valueOf(pbObject.getOperation());
        this.objectID = pbObject.getObjectID();
        this.itemID = pbObject.getItemID();
        this.createTime = pbObject.getCreateTime();
        // arguments is assigned only when the message carries it; otherwise it keeps its current
        // value, which is null on a newly built instance.
        if (pbObject.hasArguments()) {
            String argumentsJSON = pbObject.getArguments();
            this.arguments = new UMSJSONObject(argumentsJSON);
        }
    }

    @Override
    public UMSProtoSyncChange toProto() {
        // operation and objectID must be set beforehand: operation is dereferenced, and generated
        // protobuf builders reject null strings. arguments travel as a JSON string.
        UMSProtoSyncChange.Builder builder = UMSProtoSyncChange.newBuilder();
        builder.setVersion(version);
        builder.setOperation(operation.toProto());
        builder.setObjectID(objectID);
        builder.setItemID(itemID);
        builder.setCreateTime(createTime);
        if (arguments != null) {
            builder.setArguments(arguments.toJSONString());
        }
        return builder.build();
    }

    /**
     * Keeps the input order; the list must not be null, and an empty input gives a new mutable
     * list.
     */
    public static List<SyncChange> valueOfProto(List<UMSProtoSyncChange> pbObjects) {
        List<SyncChange> result = new ArrayList<SyncChange>();
        for (UMSProtoSyncChange pbObject : pbObjects) {
            result.add(new SyncChange(pbObject));
        }
        return result;
    }

    public static List<SyncChange> valueOfJSON(UMSJSONArray jsonArray) {
        List<SyncChange> result;
        // Unlike valueOfProto, null or empty input returns an immutable empty list.
        if (jsonArray == null || jsonArray.isEmpty()) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<SyncChange>();
            for (int i = 0; i < jsonArray.size(); i++) {
                result.add(new SyncChange(jsonArray.getJSONObject(i)));
            }
        }
        return result;
    }


    public int getVersion() {
        return version;
    }

    public SyncOperation getOperation() {
        return operation;
    }

    public String getObjectID() {
        return objectID;
    }

    /**
     * Synchronized so that concurrent addArguments calls on one instance do not interleave their
     * merges. Even a null argument leaves arguments non-null, as an empty object, when it was
     * unset.
     */
    public synchronized void addArguments(UMSJSONObject arguments) {
        if (this.arguments == null) {
            this.arguments = new UMSJSONObject();
        }
        if (arguments != null) {
            this.arguments.putAll(arguments);
        }
    }

    public UMSJSONObject getArguments() {
        return arguments;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setOperation(SyncOperation operation) {
        this.operation = operation;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public SyncChange mock() {
        return mock(SyncObjectType.MESSAGE, SyncOperation.ADD_ITEM);
    }

    public SyncChange mock(SyncObjectType objectType, SyncOperation operation) {
        // Overwrites every field of this instance and returns it rather than a new object;
        // objectID comes from the object type's own id generator.
        this.arguments = UMSJSONObject.mock();
        this.createTime = System.currentTimeMillis();
        this.itemID = 1;
        this.objectID = objectType.newObjectID();
        this.operation = operation;
        this.version = 1;
        return this;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = new UMSJSONObject();
        json.append("version", version);
        json.append("itemID", itemID);
        json.append("objectID", objectID);
        json.append("createTime", createTime);
        // The operation is stored as its number, which initWithJSON reads back with getValueAsInt.
        json.append("operation", operation.getNumber());
        if (this.arguments != null) {
            json.append("arguments", this.arguments);
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        boolean returnStatus = true;
        if (this == o) {
            returnStatus = true;
        } else if (!(o instanceof SyncChange)) {
            returnStatus = false;
        } else {
            SyncChange that = (SyncChange) o;
            // All six fields take part, so two changes that differ only by their creation
            // millisecond are unequal.
            if (this.createTime != that.createTime) {
                returnStatus = false;
            } else if (this.itemID != that.itemID) {
                returnStatus = false;
            } else if (version != that.version) {
                returnStatus = false;
            } else if (this.arguments != null ? !this.arguments.equals(that.arguments) : that.arguments != null) {
                returnStatus = false;
            } else if (!objectID.equals(that.objectID)) {
                returnStatus = false;
            } else if (this.operation != that.operation) {
                returnStatus = false;
            }
        }
        return returnStatus;
    }

    @Override
    public int hashCode() {
        // Arguments are left out of the hash, and equal changes still hash alike because equals
        // checks every field hashed here. The long createTime is folded by XOR of its high and low
        // 32 bits.
        int result = version;
        result = 31 * result + operation.hashCode();
        result = 31 * result + itemID;
        result = 31 * result + objectID.hashCode();
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        return result;
    }
}
