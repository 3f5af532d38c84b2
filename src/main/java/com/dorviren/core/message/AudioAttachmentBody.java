/*
 * Holds an audio attachment's address, length, byte size and content type, and converts it both
 * ways between a JSON object and a protobuf message. A new body has a null url and a during of 0,
 * so valid() is false until initWithJSON, initWithProto, mock() or the setters fill it. equals and
 * hashCode use the same four fields, so equal bodies always hash alike.
 */
package com.dorviren.core.message;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

public class AudioAttachmentBody extends AttachmentBody<DorviRenProto.UMSProtoAudioAttachmentBody>{

    private String url;

    private int during;

    private long fileSize;

    private UMSContentType contentType;

    @Override
    public boolean valid() {
        // Zero or negative lengths fail, including the -1 that initWithJSON stores when "during"
        // is missing.
        return this.url != null && during > 0;
    }

    @Override
    public AttachmentBody mock() {
        // Fixed sample values that pass valid(); returns this so the call can be chained.
        this.url = "/f/fid.amr";
        this.during = 100;
        this.fileSize = 1024;
        this.contentType = UMSContentType.AUDIO_AMR;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioAttachmentBody)) return false;

        AudioAttachmentBody that = (AudioAttachmentBody) o;

        // The contentType clause is a double-negated null-safe equality test, the same check as
        // the url clause.
        return during == that.during && fileSize == that.fileSize && (url != null ? url.equals(that.url) : that.url == null) && !(contentType != null ? !contentType.equals(that.contentType) : that.contentType != null);

    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + during;
        // Folds the 64-bit size into an int by XOR-ing its high and low 32 bits.
        result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        return result;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.url = jsonObject.getValueAsString("url");
        // Read as an int and widened to long; a missing key becomes -1.
        this.fileSize = jsonObject.getValueAsInt("fileSize", -1);
        this.contentType = UMSContentType.valueOf(jsonObject.getValueAsString("contentType"));
        this.during = jsonObject.getValueAsInt("during", -1);
    }

    @Override
    public UMSJSONObject toJSONObject( ) {
        UMSJSONObject jsonObject = new UMSJSONObject();
        jsonObject.append("url", url);
        jsonObject.append("fileSize", fileSize);
        if(contentType != null) {
            jsonObject.append("contentType", contentType.toString());
        }
        jsonObject.append("during", during);
        return jsonObject;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoAudioAttachmentBody pbObject) {
        // An absent url becomes null rather than the protobuf default, so valid() rejects it.
        this.url = pbObject.hasUrl() ? pbObject.getUrl() : null;
        // fileSize and during are read without a presence check, so an absent value gives the
        // field's default.
        this.fileSize = pbObject.getFileSize();
        this.contentType = pbObject.hasContentType() ? UMSContentType.valueOf(pbObject.getContentType()) : null;
        this.during = pbObject.getDuring();
    }

    @Override
    public DorviRenProto.UMSProtoAudioAttachmentBody toProto() {
        DorviRenProto.UMSProtoAudioAttachmentBody.Builder builder = DorviRenProto.UMSProtoAudioAttachmentBody.newBuilder();
        if(contentType != null) {
            builder.setContentType(contentType.toProto());
        }
        if(url != null) {
            builder.setUrl(url);
        }
        // During and size are always written, even when 0, while contentType and url are left
        // unset when null.
        builder.setDuring(this.during);
        builder.setFileSize(fileSize);
        return builder.build();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuring() {
        return during;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public UMSContentType getContentType() {
        return contentType;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }
}
