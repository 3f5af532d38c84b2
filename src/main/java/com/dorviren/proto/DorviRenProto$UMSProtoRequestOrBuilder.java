package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

import java.util.List;

public abstract interface DorviRenProto$UMSProtoRequestOrBuilder
        extends ga {
    public abstract boolean hasUri();

    public abstract String getUri();

    public abstract j getUriBytes();

    public abstract boolean hasRequestID();

    public abstract String getRequestID();

    public abstract j getRequestIDBytes();

    public abstract boolean hasContentType();

    public abstract DorviRenProto$UMSProtoContentType getContentType();

    public abstract DorviRenProto$UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();

    /**
     * accept shares the UMSProtoContentType type with contentType, but it is a separate field.
     */
    public abstract boolean hasAccept();

    public abstract DorviRenProto$UMSProtoContentType getAccept();

    public abstract DorviRenProto$UMSProtoContentTypeOrBuilder getAcceptOrBuilder();

    public abstract boolean hasHeaders();

    public abstract DorviRenProto$UMSProtoDictionary getHeaders();

    public abstract DorviRenProto$UMSProtoDictionaryOrBuilder getHeadersOrBuilder();

    public abstract boolean hasBody();

    public abstract j getBody();

    /**
     * attachments is repeated, so it has no has method. An empty list means none, and an index
     * must be below getAttachmentsCount.
     */
    public abstract List<DorviRenProto$UMSProtoFile> getAttachmentsList();

    public abstract DorviRenProto$UMSProtoFile getAttachments(int index);

    public abstract int getAttachmentsCount();

    public abstract List<? extends DorviRenProto$UMSProtoFileOrBuilder> getAttachmentsOrBuilderList();

    public abstract DorviRenProto$UMSProtoFileOrBuilder getAttachmentsOrBuilder(int index);
}
