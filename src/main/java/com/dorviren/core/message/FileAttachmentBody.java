/*
 * Describes a file attachment: its address, content type, byte size and an optional thumbnail and
 * filename. It can be filled by the constructors, setters, the nested Builder, initWithJSON,
 * initWithProto or mock(), and written back out by toJSONObject and toProto. The Builder collects
 * the five body fields together with the common fields its superclass handles. buildBody copies
 * only the body fields into a new instance. valid() requires a content type, a url and a size
 * above 0.
 */
package com.dorviren.core.message;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

public class FileAttachmentBody extends AttachmentBody<DorviRenProto.UMSProtoFileAttachmentBody> {

    private String url;

    private UMSContentType contentType;

    private long fileSize;

    private String thumbnailUrl;

    private String filename;

    public FileAttachmentBody() {
    }

    /**
     * Leaves thumbnailUrl and filename null.
     */
    public FileAttachmentBody(UMSContentType contentType, String url, long fileSize) {
        this.contentType = contentType;
        this.url = url;
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UMSContentType getContentType() {
        return contentType;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public void initWithJSON(UMSJSONObject json) {
        this.filename = json.getValueAsString("filename");
        this.url = json.getString("url");
        this.thumbnailUrl = json.getValueAsString("thumbnailUrl");
        this.contentType = UMSContentType.valueOf(json.getValueAsString("contentType"));
        // A missing size becomes 0, which valid() rejects.
        this.fileSize = json.getValueAsLong("fileSize", 0L);
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoFileAttachmentBody fileAttachment) {
        // Only fields present in the message overwrite current values, so reusing an instance can
        // mix values from an earlier message with new ones.
        if(fileAttachment.hasFilename()){
            filename = fileAttachment.getFilename();
        }
        if(fileAttachment.hasUrl()){
            this.url = fileAttachment.getUrl();
        }
        if(fileAttachment.hasThumbnailUrl()){
            this.thumbnailUrl = fileAttachment.getThumbnailUrl();
        }
        if(fileAttachment.hasContentType()){
            this.contentType = UMSContentType.valueOf(fileAttachment.getContentType());
        }
        // fileSize is always overwritten; an absent value gives the protobuf default.
        this.fileSize = fileAttachment.getFileSize();
    }

    @Override
    public boolean valid() {
        return this.contentType != null && this.url != null && this.fileSize > 0;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = UMSJSONObject.newObject();
        // filename is appended even when null, unlike url, thumbnailUrl and contentType.
        json.append("filename", this.filename);
        // A url that UMSStringUtils counts as blank is left out of the JSON.
        if(UMSStringUtils.isNotBlank(this.url)) {
            json.append("url", this.url);
        }
        if(this.thumbnailUrl != null){
            json.append("thumbnailUrl", this.thumbnailUrl);
        }
        // Size is always written, including 0.
        json.append("fileSize", this.fileSize);
        if(this.contentType != null) {
            json.append("contentType", this.contentType.toString());
        }
        return json;
    }

    @Override
    public DorviRenProto.UMSProtoFileAttachmentBody toProto() {
        DorviRenProto.UMSProtoFileAttachmentBody.Builder builder = DorviRenProto.UMSProtoFileAttachmentBody.newBuilder();
        // Blank filename and url are left unset, so reading the message back with initWithProto
        // keeps whatever those fields held before.
        if(UMSStringUtils.isNotBlank(filename)){
            builder.setFilename(filename);
        }
        if(UMSStringUtils.isNotBlank(url)) {
            builder.setUrl(this.url);
        }
        if(this.thumbnailUrl != null){
            builder.setThumbnailUrl(this.thumbnailUrl);
        }
        if(this.contentType != null) {
            builder.setContentType(this.contentType.toProto());
        }
        builder.setFileSize(fileSize);
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileAttachmentBody)) return false;

        FileAttachmentBody that = (FileAttachmentBody) o;

        // Compares the same five fields that hashCode combines, so equal bodies share a hash.
        if (fileSize != that.fileSize) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        if (filename != null ? !filename.equals(that.filename) : that.filename != null) return false;
        if (thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        int result = filename != null ? filename.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        // Folds the 64-bit size into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (fileSize ^ (fileSize >>> 32));
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        return result;
    }

    @Override
    public FileAttachmentBody mock() {
        this.contentType = UMSContentType.IMAGE_PNG;
        // Five random letters followed by "png", so two mocked bodies almost always differ by
        // filename.
        this.filename = RandomStringUtils.randomAlphabetic(5) + "png";
        this.fileSize = 10;
        this.thumbnailUrl = "http://thumb";
        this.url = "http://url";
        return this;
    }

    /**
     * Package-private so that outside code builds through Builder.buildBody.
     */
    FileAttachmentBody(Builder builder) {
        this.url = builder.url;
        this.contentType = builder.contentType;
        this.fileSize = builder.fileSize;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.filename = builder.filename;
    }

    /**
     * Setters return this Builder so calls chain; the overrides of inherited setters exist only to
     * keep the chain typed as this Builder so setUrl and the others stay reachable after them.
     */
    public static class Builder extends Attachment.Builder{
        String url;
        String thumbnailUrl;
        long fileSize;
        UMSContentType contentType;
        String filename;

        public Builder(){
            // Fixes the attachment type to FILE for every builder made this way.
            super(AttachmentType.FILE);
        }

        public String getFilename() {
            return filename;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setContentType(UMSContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        @Override
        protected AttachmentBody buildBody() {
            // Only the five body fields are copied; text, attributes and fallback stay with the
            // superclass builder.
            FileAttachmentBody body = new FileAttachmentBody(this);
            return body;
        }

        @Override
        public Builder setType(AttachmentType type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setText(String text){
            super.setText(text);
            return this;
        }

        @Override
        public Builder setAttributes(UMSJSONObject attributes) {
            super.setAttributes(attributes);
            return this;
        }

        @Override
        public Builder setFallback(String fallback) {
            super.setFallback(fallback);
            return this;
        }
    }

}
