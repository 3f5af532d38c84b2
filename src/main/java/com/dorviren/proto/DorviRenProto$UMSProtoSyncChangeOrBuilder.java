package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoSyncChangeOrBuilder
        extends ga {
    public abstract boolean hasObjectID();

    public abstract String getObjectID();

    public abstract j getObjectIDBytes();

    public abstract boolean hasVersion();

    public abstract int getVersion();

    public abstract boolean hasOperation();

    /**
     * operation is a UMSProtoOperation, whose valueOf(int) returns null outside 0 to 6.
     */
    public abstract DorviRenProto$UMSProtoOperation getOperation();

    public abstract boolean hasArguments();

    public abstract String getArguments();

    public abstract j getArgumentsBytes();

    public abstract boolean hasCreateTime();

    public abstract long getCreateTime();

    /**
     * itemID is an int, while objectID is a String.
     */
    public abstract boolean hasItemID();

    public abstract int getItemID();
}
