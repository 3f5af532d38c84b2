package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoSyncItemOrBuilder
        extends ga {
    public abstract boolean hasItemID();

    public abstract int getItemID();

    public abstract boolean hasObjectID();

    public abstract String getObjectID();

    public abstract j getObjectIDBytes();

    public abstract boolean hasAttributes();

    public abstract String getAttributes();

    public abstract j getAttributesBytes();

    /**
     * object is raw j, while attributes is a String. hasObject tells an unset object from an empty
     * one.
     */
    public abstract boolean hasObject();

    public abstract j getObject();
}
