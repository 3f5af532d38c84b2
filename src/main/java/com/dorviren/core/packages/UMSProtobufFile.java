/*
 * Describes one slice of a file: an id, the slice index and count, slice and file sums, the total
 * size and the slice bytes. It also uses the name, content type, attributes and url inherited from
 * AbstractUMSFile, and copies everything to and from protobuf and JSON. The proto form holds the
 * bytes directly, while JSON carries them as a Base64 string. Optional proto strings are written
 * only when non-null and read only when present. equals and hashCode extend the parent's versions
 * with the slice fields and compare the byte array by content.
 */
package com.dorviren.core.packages;

import com.google.protobuf.ByteString;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.UMSBase64;
import com.dorviren.proto.DorviRenProto;

import java.util.Arrays;

import org.apache.commons.lang.RandomStringUtils;

public class UMSProtobufFile extends AbstractUMSFile {

    private String fid;

    private int sliceID;

    private int sliceCount;

    private String sliceSum;

    private long fileSize;

    private String fileSum;

    /**
     * The getter and setter share this array with the caller and make no copy.
     */
    private byte [] data;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getSliceID() {
        return sliceID;
    }

    public void setSliceID(int sliceID) {
        this.sliceID = sliceID;
    }

    public int getSliceCount() {
        return sliceCount;
    }

    public void setSliceCount(int sliceCount) {
        this.sliceCount = sliceCount;
    }

    public String getSliceSum() {
        return sliceSum;
    }

    public void setSliceSum(String sliceSum) {
        this.sliceSum = sliceSum;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSum() {
        return fileSum;
    }

    public void setFileSum(String fileSum) {
        this.fileSum = fileSum;
    }

    @Override
    public UMSJSONObject getAttributes() {
        return attributes;
    }

    @Override
    public void setAttributes(UMSJSONObject attributes) {
        this.attributes = attributes;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public UMSProtobufFile(){

    }

    /**
     * Fills the new object from every field that is present in protoFile.
     */
    public UMSProtobufFile(DorviRenProto.UMSProtoFile protoFile){
        this();
        this.initWithProto(protoFile);
    }

    /**
     * fileSize arrives as an int and is widened into the long field; the inherited name, content
     * type, attributes and url are not set here.
     */
    public UMSProtobufFile(String fid, int sliceID, int sliceCount, String sliceSum, int fileSize, String fileSum, byte[] data) {
        super();
        this.fid = fid;
        this.sliceID = sliceID;
        this.sliceCount = sliceCount;
        this.sliceSum = sliceSum;
        this.fileSize = fileSize;
        this.fileSum = fileSum;
        this.data = data;
    }


    @Override
    public void initWithProto(DorviRenProto.UMSProtoFile pbObject) {
        // Each optional field is assigned only when present, so reusing an object keeps its
        // earlier values for absent fields.
        if(pbObject.hasFileName()){
            this.fileName = pbObject.getFileName();
        }

        if(pbObject.hasType()){
            this.contentType = UMSContentType.valueOf(pbObject.getType());
        }

        if(pbObject.hasAttributes()){
            this.attributes = UMSJSONObject.fromObject(pbObject.getAttributes());
        }

        if(pbObject.hasFid()){
            this.fid = pbObject.getFid();
        }

        // These numeric fields have no presence checks, so unset values read as the proto
        // defaults.
        this.sliceID = pbObject.getSliceID();
        this.sliceCount = pbObject.getSliceCount();
        this.fileSize = pbObject.getFileSize();

        if(pbObject.hasSliceSum()){
            this.sliceSum = pbObject.getSliceSum();
        }

        if(pbObject.hasFileSum()){
            this.fileSum = pbObject.getFileSum();
        }

        if(pbObject.hasSliceData()){
            // toByteArray copies the bytes, so later changes to data do not touch the message.
            this.data = pbObject.getSliceData().toByteArray();
        }

        if(pbObject.hasUrl()){
            this.url = pbObject.getUrl();
        }
    }

    @Override
    public DorviRenProto.UMSProtoFile toProto() {
        DorviRenProto.UMSProtoFile.Builder builder = DorviRenProto.UMSProtoFile.newBuilder();

        if(this.contentType != null) {
            builder.setType(this.contentType.toProto());
        }
        if(this.fileName != null) {
            builder.setFileName(this.fileName);
        }

        if(this.fid != null) {
            builder.setFid(this.fid);
        }

        // attributes must be non-null here. An empty object leaves the field unset, and a
        // non-empty one goes out as a JSON string that initWithProto parses back with fromObject.
        if(!this.attributes.isEmpty()) {
            builder.setAttributes(this.attributes.toJSONString());
        }

        if(this.sliceSum != null) {
            builder.setSliceSum(this.sliceSum);
        }

        if(this.fileSum != null) {
            builder.setFileSum(this.fileSum);
        }

        if(this.data != null) {
            // copyFrom takes a snapshot of the array, so the built message is not affected by
            // later edits to data.
            ByteString sliceData = ByteString.copyFrom(this.data);
            builder.setSliceData(sliceData);
        }

        // These are always written, so zero and unset look the same to the reader.
        builder.setSliceID(this.sliceID);
        builder.setSliceCount(this.sliceCount);
        builder.setFileSize(this.fileSize);

        if(this.url != null){
            builder.setUrl(url);
        }
        return builder.build();
    }

    @Override
    public UMSJSONObject toJSONObject() {
        // Starts from the parent's JSON and appends the slice fields to it.
        UMSJSONObject jsonObject = super.toJSONObject();

        jsonObject.append("fid", this.fid);
        jsonObject.append("sliceID", this.sliceID);
        jsonObject.append("sliceCount", this.sliceCount);
        jsonObject.append("sliceSum", this.sliceSum);
        jsonObject.append("fileSize", this.fileSize);
        jsonObject.append("fileSum", this.fileSum);

        if(this.data != null){
            // Encoded with Base64 because JSON cannot hold raw bytes; initWithJSON decodes the
            // same "data" key.
            jsonObject.append("data", UMSBase64.encodeToString(this.data));
        }

        return jsonObject;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // Also fills the inherited fields, so this method replaces the whole state from the JSON.
        this.contentType = UMSContentType.valueOf(jsonObject.getString("contentType"));
        this.attributes = jsonObject.getJSONObject("attributes");
        this.fileName = jsonObject.getValueAsString("fileName");
        this.url = jsonObject.getString("url");

        this.fid = jsonObject.getValueAsString("fid");
        this.sliceID = jsonObject.getValueAsInt("sliceID", 0);
        this.sliceCount = jsonObject.getValueAsInt("sliceCount", 0);
        this.sliceSum = jsonObject.getValueAsString("sliceSum");
        // Missing numeric keys default to 0.
        this.fileSize = jsonObject.getValueAsLong("fileSize", 0);
        this.fileSum = jsonObject.getValueAsString("fileSum");

        String data = jsonObject.getValueAsString("data");

        // When "data" is missing, the existing bytes are left in place.
        if(data != null){
            this.data = UMSBase64.decode(data);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSProtobufFile)) return false;
        // The parent's fields must match before the slice fields are compared.
        if (!super.equals(o)) return false;

        UMSProtobufFile that = (UMSProtobufFile) o;

        if (fileSize != that.fileSize) return false;
        if (sliceCount != that.sliceCount) return false;
        if (sliceID != that.sliceID) return false;
        // Arrays.equals compares content, and two null arrays count as equal.
        if (!Arrays.equals(data, that.data)) return false;
        if (fid != null ? !fid.equals(that.fid) : that.fid != null) return false;
        if (fileSum != null ? !fileSum.equals(that.fileSum) : that.fileSum != null) return false;
        if (sliceSum != null ? !sliceSum.equals(that.sliceSum) : that.sliceSum != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (fid != null ? fid.hashCode() : 0);
        result = 31 * result + sliceID;
        result = 31 * result + sliceCount;
        result = 31 * result + (sliceSum != null ? sliceSum.hashCode() : 0);
        // Folds the 64-bit size into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
        result = 31 * result + (fileSum != null ? fileSum.hashCode() : 0);
        result = 31 * result + (data != null ? Arrays.hashCode(data) : 0);
        return result;
    }

    @Override
    public UMSProtobufFile mock() {

        // Ten zero bytes with fileSize 10, marked as slice 1 of 2.
        this.data = new byte[10];
        this.fid = RandomStringUtils.randomAlphabetic(5);
        this.fileSize = 10;
        this.fileSum = RandomStringUtils.randomAlphabetic(10);
        this.sliceCount = 2;
        this.sliceID = 1;
        this.sliceSum = RandomStringUtils.randomAlphabetic(10);
        this.attributes = UMSJSONObject.mock();

        this.contentType = UMSContentType.APPLICATION_PDF;
        this.fileName = RandomStringUtils.randomAlphabetic(5) + "pdf";
        // Built from the random fid, so fid must be assigned before this line.
        this.url = "http://" + fid ;

        return this;
    }
}
