/*
 * Represents a folder as a sync object, identified by its FolderID and carrying one timestamp. The
 * FolderID's string form serves as the object ID in both JSON ("objectID") and protobuf, and is
 * parsed back with FolderID.valueOf, so the two must round-trip. One updateTime field answers both
 * the creation-time and update-time getters and setters.
 */
package com.dorviren.core.sync;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto.UMSProtoFolderObject;

import org.apache.commons.lang.RandomStringUtils;

public class SyncFolder extends SyncObject<UMSProtoFolderObject> {

    public static final String LATEST_CHANGE_VERSION_ATTRIBUTE = "latestChangeVersion";
    public static SyncFolder[] EMPTY_ARRAY = new SyncFolder[]{};

    private FolderID folderID;
    /**
     * Shared backing value for getCreateTime, getUpdateTime, setCreateTime and setUpdateTime;
     * writing through either setter changes what both getters return.
     */
    private long updateTime;

    public SyncFolder() {
    }

    public SyncFolder(FolderID folderID) {
        this.folderID = folderID;
    }

    public SyncFolder(FolderID folderID, long latestUpdateTime) {
        this.folderID = folderID;
        this.updateTime = latestUpdateTime;
    }

    public FolderID getFolderID() {
        return folderID;
    }

    public void setFolderID(FolderID folderID) {
        this.folderID = folderID;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getObjectID() {
        // Requires folderID to be set.
        return folderID.toString();
    }

    @Override
    public long getCreateTime() {
        return updateTime;
    }

    @Override
    public SyncObjectType getObjectType() {
        return SyncObjectType.Folder;
    }

    @Override
    public boolean isDelete() {
        // Folders are never reported as deleted.
        return false;
    }

    public void setCreateTime(long latestCreateTime) {
        this.updateTime = latestCreateTime;
    }

    public void setUpdateTime(long latestUpdateTime) {
        this.updateTime = latestUpdateTime;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // A missing updateTime decodes as 0.
        updateTime = jsonObject.getValueAsLong("updateTime", 0L);
        folderID = FolderID.valueOf(jsonObject.getValueAsString("objectID"));
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("objectID", getObjectID());
        jsonObject.append("updateTime", updateTime);
        return jsonObject;
    }

    @Override
    public void initWithProto(UMSProtoFolderObject pbObject) {
        this.folderID = FolderID.valueOf(pbObject.getObjectID());
        this.updateTime = pbObject.getUpdateTime();
    }

    @Override
    public UMSProtoFolderObject toProto() {
        UMSProtoFolderObject.Builder builder = UMSProtoFolderObject.newBuilder();
        builder.setObjectID(folderID.toString());
        builder.setUpdateTime(updateTime);
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncFolder)) return false;

        SyncFolder that = (SyncFolder) o;

        // Equal only when both the timestamp and the folder ID match, so the same folder at two
        // times gives two distinct values.
        if (updateTime != that.updateTime) return false;
        if (!folderID.equals(that.folderID)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = folderID.hashCode();
        // Folds the 64-bit time into an int by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        return result;
    }

    @Override
    public SyncFolder mock() {
        // RandomStringUtils.random(5) draws five characters from the whole character range, not
        // only letters or digits.
        folderID = FolderID.convFolderID(RandomStringUtils.random(5));
        updateTime = System.currentTimeMillis();
        return this;
    }
}
