package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoUploadResultOrBuilder
        extends ga {
    /**
     * sliceID is an int and size is a long. hasSize tells an unset size from zero.
     */
    public abstract boolean hasSliceID();

    public abstract int getSliceID();

    public abstract boolean hasSize();

    public abstract long getSize();

    public abstract boolean hasFid();

    public abstract String getFid();

    public abstract j getFidBytes();

    public abstract boolean hasUrl();

    public abstract String getUrl();

    public abstract j getUrlBytes();

    public abstract boolean hasThumbnailUrl();

    public abstract String getThumbnailUrl();

    public abstract j getThumbnailUrlBytes();

    /**
     * contentType is a UMSProtoContentType message, while attributes is a plain String.
     */
    public abstract boolean hasContentType();

    public abstract DorviRenProto$UMSProtoContentType getContentType();

    public abstract DorviRenProto$UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

    public abstract boolean hasAttributes();

    public abstract String getAttributes();

    public abstract j getAttributesBytes();
}
