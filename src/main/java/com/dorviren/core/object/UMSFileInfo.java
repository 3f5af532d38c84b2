/*
 * Holds metadata for one stored file as a sync object of type FILE whose object ID is fid. The
 * metadata covers identity, name, suffix, content type, owning team, size, creator, timestamps,
 * etag and free-form attributes. The class converts to and from JSON and protobuf: JSON uses the
 * key "objectID" for fid, and protobuf carries attributes as a JSON string. Optional protobuf
 * fields (creator, teamID, etag, attributes) are written only when non-null and read back as null
 * when absent, except attributes. Equality and hashing cover every field except attributes.
 */
package com.dorviren.core.object;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.proto.DorviRenProto.UMSProtoFileInfo;
import com.dorviren.proto.DorviRenProto.UMSProtoFileInfo.Builder;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * @exclude
 */
public class UMSFileInfo extends SyncObject<UMSProtoFileInfo> {

    /**
     * @exclude
     */
    public static UMSFileInfo[] EMPTY_ARRAY = new UMSFileInfo[0];

    /**
     * File ID, also returned as the sync object ID.
     */
    private String fid;
    private String fileName;
    private String fileSuffix;
    private String contentType;
    private String teamID;
    /**
     * Size; defaults to 0 when the JSON lacks it.
     */
    private long fileSize;
    private String creator;
    private long createTime;
    private long updateTime;
    /**
     * Opaque string carried through unchanged; mock fills it with the MD5 hex of the file name.
     */
    private String etag;
    /**
     * Lazily created by addAttribute; not part of equals or hashCode.
     */
    private UMSJSONObject attributes;


    /**
     * @exclude
     */
    public UMSFileInfo() {
        // Each timestamp reads the clock separately, so the two values may differ by a
        // millisecond.
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * @exclude
     */
    public UMSFileInfo(String fid, String fileName, String fileSuffix, String contentType, long fileSize, String tid, String creator) {
        // The tid parameter is stored as teamID.
        this.fid = fid;
        this.fileName = fileName;
        this.fileSuffix = fileSuffix;
        this.contentType = contentType;
        this.teamID = tid;
        this.fileSize = fileSize;
        this.creator = creator;
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The sync layer identifies the file by fid, the same value getFid returns.
     */
    @Override
    public String getObjectID() {
        return fid;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public SyncObjectType getObjectType() {
        return SyncObjectType.FILE;
    }

    /**
     * Always false: file info carries no deletion flag, so the sync layer never sees this object
     * as deleted.
     */
    @Override
    public boolean isDelete() {
        return false;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * Creates an empty attribute object on first use, then stores the pair with put.
     */
    public void addAttribute(String key, String value) {
        if (attributes == null) {
            attributes = new UMSJSONObject();
        }
        attributes.put(key, value);
    }

    public UMSJSONObject getAttributes() {
        return attributes;
    }

    public void setAttributes(UMSJSONObject attributes) {
        this.attributes = attributes;
    }

    /**
     * @exclude
     */
    @Override
    public UMSFileInfo mock() {
        // Builds a populated instance with a fresh ID for each object type and returns this.
        // fileName is fixed, so every mock has the same etag.
        this.fid = SyncObjectType.FILE.newObjectID();
        this.fileName = "testfile";
        this.fileSuffix = "png";
        this.contentType = UMSContentType.IMAGE_PNG.toString();
        this.teamID = SyncObjectType.TEAM.newObjectID();
        this.creator = SyncObjectType.USER.newObjectID();
        this.fileSize = 1024;
        this.updateTime = System.currentTimeMillis();
        this.createTime = System.currentTimeMillis();
        this.etag = DigestUtils.md5Hex(fileName);
        // If mock is called again on the same instance, attributes already exists and addAttribute
        // adds to it.
        this.addAttribute("att1", "value1");
        return this;
    }

    /**
     * @exclude
     */
    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // Reads fid from "objectID" to match toJSONObject. Missing timestamps default to the
        // current time and a missing size to 0. jsonObject must be non-null because it is
        // dereferenced at once.
        this.fid = jsonObject.getValueAsString("objectID");
        this.fileName = jsonObject.getValueAsString("fileName");
        this.fileSuffix = jsonObject.getValueAsString("fileSuffix");
        this.contentType = jsonObject.getValueAsString("contentType");
        this.teamID = jsonObject.getValueAsString("teamID");
        this.fileSize = jsonObject.getValueAsLong("fileSize", 0L);
        this.creator = jsonObject.getValueAsString("creator");
        this.createTime = jsonObject.getValueAsLong("createTime", System.currentTimeMillis());
        this.updateTime = jsonObject.getValueAsLong("updateTime", System.currentTimeMillis());
        this.etag = jsonObject.getValueAsString("etag");
        this.attributes = jsonObject.getJSONObject("attributes");
    }

    /**
     * @exclude
     */
    @Override
    public UMSJSONObject toJSONObject() {
        // Key names mirror initWithJSON, so a JSON round trip restores every field.
        return UMSJSONObject.newObject()
                .append("objectID", this.fid)
                .append("fileName", this.fileName)
                .append("fileSuffix", this.fileSuffix)
                .append("contentType", this.contentType)
                .append("teamID", this.teamID)
                .append("fileSize", this.fileSize)
                .append("creator", this.creator)
                .append("createTime", this.createTime)
                .append("updateTime", this.updateTime)
                .append("etag", this.etag)
                .append("attributes", this.attributes);
    }

    /**
     * @exclude
     */
    @Override
    public void initWithProto(UMSProtoFileInfo pbObject) {
        // Required fields are copied directly, and optional ones become null when not set. The
        // exception is attributes, which keeps its previous value when absent.
        this.fid = pbObject.getObjectID();
        this.contentType = pbObject.getContentType();
        this.createTime = pbObject.getCreateTime();
        this.updateTime = pbObject.getUpdateTime();
        this.creator = pbObject.hasCreator() ? pbObject.getCreator() : null;
        this.teamID = pbObject.hasTeamID() ? pbObject.getTeamID() : null;
        this.fileName = pbObject.getFileName();
        this.fileSuffix = pbObject.getFileSuffix();
        this.fileSize = pbObject.getFileSize();
        this.etag = pbObject.hasEtag() ? pbObject.getEtag() : null;
        if(pbObject.hasAttributes()) {
            this.attributes = UMSJSONObject.fromString(pbObject.getAttributes());
        }
    }

    /**
     * @exclude
     */
    @Override
    public UMSProtoFileInfo toProto() {
        // objectID, contentType, fileName and fileSuffix are set unconditionally, and generated
        // protobuf setters reject null, so those fields must be non-null before this call.
        Builder newBuilder = UMSProtoFileInfo.newBuilder().setObjectID(this.fid).setContentType(this.contentType).setCreateTime(this.createTime)
                .setUpdateTime(this.updateTime).setFileName(this.fileName).setFileSuffix(this.fileSuffix).setFileSize(this.fileSize);

        if (creator != null) newBuilder.setCreator(this.creator);
        if (teamID != null) newBuilder.setTeamID(this.teamID);
        if (etag != null) newBuilder.setEtag(this.etag);
        // Attributes are serialized to JSON text, which initWithProto parses back through
        // fromString.
        if (attributes != null) newBuilder.setAttributes(attributes.toJSONString());

        return newBuilder.build();
    }

    /**
     * Compares all fields except attributes, so two files that differ only in attributes are
     * equal. hashCode leaves out the same field to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSFileInfo)) return false;

        UMSFileInfo that = (UMSFileInfo) o;

        if (fileSize != that.fileSize) return false;
        if (createTime != that.createTime) return false;
        if (updateTime != that.updateTime) return false;
        if (fid != null ? !fid.equals(that.fid) : that.fid != null) return false;
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) return false;
        if (fileSuffix != null ? !fileSuffix.equals(that.fileSuffix) : that.fileSuffix != null) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        if (teamID != null ? !teamID.equals(that.teamID) : that.teamID != null) return false;
        if (creator != null ? !creator.equals(that.creator) : that.creator != null) return false;
        return !(etag != null ? !etag.equals(that.etag) : that.etag != null);

    }

    @Override
    public int hashCode() {
        int result = fid != null ? fid.hashCode() : 0;
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (fileSuffix != null ? fileSuffix.hashCode() : 0);
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (teamID != null ? teamID.hashCode() : 0);
        // Folds each 64-bit value to 32 bits by XORing its halves; e.g. fileSize 1024 has a zero
        // upper half and contributes 1024.
        result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
        result = 31 * result + (creator != null ? creator.hashCode() : 0);
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + (etag != null ? etag.hashCode() : 0);
        return result;
    }
}
