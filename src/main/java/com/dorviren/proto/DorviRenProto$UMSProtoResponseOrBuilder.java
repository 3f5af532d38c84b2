package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * This shares uri, requestID, headers, body and contentType with UMSProtoRequestOrBuilder, but has
 * no accept field and no attachments.
 */
public abstract interface DorviRenProto$UMSProtoResponseOrBuilder
        extends ga {
    public abstract boolean hasUri();

    public abstract String getUri();

    public abstract j getUriBytes();

    public abstract boolean hasRequestID();

    public abstract String getRequestID();

    public abstract j getRequestIDBytes();

    public abstract boolean hasHeaders();

    public abstract DorviRenProto$UMSProtoDictionary getHeaders();

    public abstract DorviRenProto$UMSProtoDictionaryOrBuilder getHeadersOrBuilder();

    public abstract boolean hasBody();

    public abstract j getBody();

    public abstract boolean hasContentType();

    public abstract DorviRenProto$UMSProtoContentType getContentType();

    public abstract DorviRenProto$UMSProtoContentTypeOrBuilder getContentTypeOrBuilder();
}
