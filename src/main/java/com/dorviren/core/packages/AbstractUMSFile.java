/*
 * Holds the name, content type, attributes and url that file forms share, and writes them as JSON,
 * while subclasses own the data and the attribute setter. getAttribute reads through getAttributes
 * instead of the field, so a subclass override is used. equals and hashCode use only these four
 * fields.
 */
package com.dorviren.core.packages;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

/**
 * The part of a file shared by its forms: name, content type, attributes and url. Subclasses hold
 * the data.
 */
public abstract class AbstractUMSFile extends UMSObject<DorviRenProto.UMSProtoFile> implements UMSFile {

    protected String fileName;

    protected UMSContentType contentType;

    /**
     * Starts empty rather than null, since UMSProtobufFile.toProto reads it without a null check.
     */
    protected UMSJSONObject attributes = UMSJSONObject.newObject();

    protected String url;

    @Override
    public String getFilename() {
        return fileName;
    }

    @Override
    public UMSContentType getContentType() {
        return contentType;
    }

    public void setContentType(UMSContentType contentType) {
        this.contentType = contentType;
    }

    public abstract void setAttributes(UMSJSONObject attributes);

    @Override
    public String getAttribute(String key) {
        UMSJSONObject attributes = getAttributes();
        // The null check covers a subclass whose getAttributes returns null; a missing key also
        // gives null.
        return attributes == null ? null : attributes.getValueAsString(key);
    }

    /**
     * Writes the keys UMSProtobufFile.initWithJSON reads back: contentType (left out when null),
     * attributes, fileName and url.
     */
    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = UMSJSONObject.newObject();
        if (this.contentType != null) {
            // The content type is written as its toString() text.
            jsonObject.append("contentType", this.contentType.toString());
        }
        jsonObject.append("attributes", this.attributes);
        jsonObject.append("fileName", this.fileName);
        jsonObject.append("url", this.url);
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any subclass is accepted, so two different file forms with the same four fields are
        // equal, and subclass data is not compared.
        if (!(o instanceof AbstractUMSFile)) return false;

        AbstractUMSFile that = (AbstractUMSFile) o;

        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) return false;
        if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        int result = fileName != null ? fileName.hashCode() : 0;
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
