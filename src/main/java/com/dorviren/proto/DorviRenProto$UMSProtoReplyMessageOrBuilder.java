package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoReplyMessageOrBuilder
        extends ga {
    public abstract boolean hasObjectID();

    public abstract String getObjectID();

    public abstract j getObjectIDBytes();

    /**
     * The message field is a nested UMSProtoMessage, readable as a message or as its OrBuilder.
     */
    public abstract boolean hasMessage();

    public abstract DorviRenProto$UMSProtoMessage getMessage();

    public abstract DorviRenProto$UMSProtoMessageOrBuilder getMessageOrBuilder();
}
