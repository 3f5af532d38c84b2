/*
 * Describes the stored result of one upload: URL, fid, slice number, content type, byte size and a
 * free-form attributes object. The attributes object also holds image dimensions under
 * "dimensions". The class converts to and from JSON and protobuf, and the protobuf form stores
 * attributes as JSON text. setAttribute, setDimensions, getHeight and getWidth read and write that
 * attributes object.
 */
package com.dorviren.core.packages;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

/**
 * 上传结果
 */
public class UMSUploadResult extends UMSObject<DorviRenProto.UMSProtoUploadResult> {

    private String url;
    private String fid;
    private int sliceID;
    private UMSContentType contentType;
    private long size;
    /**
     * Starts as an empty object, but initWithJSON replaces it with whatever "attributes" holds, so
     * every reader and writer below checks for null.
     */
    private UMSJSONObject attributes = UMSJSONObject.newObject();

    public UMSUploadResult(){}

    public UMSUploadResult(String url) {
        this.url = url;
    }

    public UMSUploadResult(String url, String fid, int sliceID) {
        this.url = url;
        this.fid = fid;
        this.sliceID = sliceID;
    }

    public UMSUploadResult(String url, String fid, int sliceID,UMSContentType contentType, long size) {
        this.url = url;
        this.fid = fid;
        this.sliceID = sliceID;
        this.contentType = contentType;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public UMSContentType getContentType() {
        return contentType;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.fid = jsonObject.getValueAsString("fid");
        this.sliceID = jsonObject.getValueAsInt("sliceID",0);
        this.url = jsonObject.getValueAsString("url");
        // Reads back the string that toJSONObject writes with contentType.toString().
        this.contentType = UMSContentType.valueOf(jsonObject.getValueAsString("contentType"));
        this.size = jsonObject.getValueAsLong("size",0L);
        this.attributes = jsonObject.getJSONObject("attributes");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoUploadResult pbObject) {
        if (pbObject.hasFid()) {
            this.fid = pbObject.getFid();
        }
        if (pbObject.hasUrl()) {
            this.url = pbObject.getUrl();
        }
        if (pbObject.hasSize()) {
            this.size = pbObject.getSize();
        }
        if (pbObject.hasContentType()) {
            this.contentType = UMSContentType.valueOf(pbObject.getContentType());
        }
        if (pbObject.hasAttributes()) {
            this.attributes = UMSJSONObject.fromString(pbObject.getAttributes());
        }
        // sliceID is always copied, while the other fields are copied only when present and
        // otherwise keep their earlier values.
        this.sliceID = pbObject.getSliceID();
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = UMSJSONObject.newObject();
        json.append("url",url);
        json.append("fid",fid);
        json.append("sliceID",sliceID);
        json.append("size",size);
        if (contentType!=null) {
            json.append("contentType",contentType.toString());
        }
        if (attributes != null && !attributes.isEmpty()) {
            json.append("attributes",attributes);
        }
        return json;
    }

    @Override
    public DorviRenProto.UMSProtoUploadResult toProto() {
        DorviRenProto.UMSProtoUploadResult.Builder builder = DorviRenProto.UMSProtoUploadResult.newBuilder();
        if (url!=null) {
            builder.setUrl(url);
        }
        if (fid!=null) {
            builder.setFid(fid);
        }
        // A size of 0 or less is not written. initWithProto then leaves size at its prior value,
        // which is 0 on a fresh object.
        if (size>0) {
            builder.setSize(size);
        }
        if (contentType!=null) {
            builder.setContentType(contentType.toProto());
        }
        if (attributes!= null && !attributes.isEmpty()) {
            builder.setAttributes(attributes.toJSONString());
        }
        // Always set, even when it is 0, which matches initWithProto reading it unconditionally.
        builder.setSliceID(sliceID);
        return builder.build();
    }

    /**
     * Creates the attributes object if initWithJSON left it null; putting an existing key replaces
     * its value.
     */
    public void setAttribute(String key, Object value) {
        if (attributes == null) {
            attributes = new UMSJSONObject();
        }
        attributes.put(key,value);
    }

    public String getAttribute(String key) {
        return attributes == null ? null : attributes.getValueAsString(key);
    }

    public void setDimensions(int width, int height) {
        // For example, setDimensions(640, 480) stores {"height":480,"width":640} under
        // "dimensions" and replaces any earlier dimensions.
        UMSJSONObject dim = UMSJSONObject.newObject().append("height",height).append("width",width);
        setAttribute("dimensions",dim);
    }

    public int getHeight() {
        // Returns -1 when there are no attributes, no "dimensions" entry or no "height" key.
        UMSJSONObject dim = attributes == null ? null : attributes.getJSONObject("dimensions");
        return dim != null ? dim.getValueAsInt("height",-1) : -1;
    }

    public int getWidth() {
        // Returns -1 under the same conditions as getHeight, for the "width" key.
        UMSJSONObject dim = attributes == null ? null : attributes.getJSONObject("dimensions");
        return dim != null ? dim.getValueAsInt("width",-1) : -1;
    }

    @Override
    public UMSUploadResult mock() {
        this.fid = "fid";
        this.contentType = UMSContentType.APPLICATION_PDF;
        this.size = 1024;
        this.sliceID = 1;
        this.url = "http://fid";
        // Other attribute keys set earlier are kept, because setAttribute only adds or replaces
        // the "dimensions" key.
        setDimensions(100,100);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSUploadResult)) return false;

        UMSUploadResult that = (UMSUploadResult) o;

        if (sliceID != that.sliceID) return false;
        if (size != that.size) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (fid != null ? !fid.equals(that.fid) : that.fid != null) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        // A fresh object has an empty, non-null attributes object, so it is not equal to one whose
        // attributes became null through initWithJSON.
        return attributes != null ? attributes.equals(that.attributes) : that.attributes == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (fid != null ? fid.hashCode() : 0);
        result = 31 * result + sliceID;
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        // Folds the high and low 32 bits of the long size into one int, the same way Long.hashCode
        // does.
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }
}
