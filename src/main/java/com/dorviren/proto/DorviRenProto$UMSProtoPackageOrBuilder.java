package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoPackageOrBuilder
        extends ga {
    public abstract boolean hasType();

    /**
     * This returns UMSProtoPackageType, whose numbers skip 3 and 4.
     */
    public abstract DorviRenProto$UMSProtoPackageType getType();

    public abstract boolean hasBody();

    public abstract j getBody();
}
