package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoSessionInfoOrBuilder
        extends ga {
    public abstract boolean hasSessionID();

    public abstract String getSessionID();

    public abstract j getSessionIDBytes();

    public abstract boolean hasUid();

    public abstract String getUid();

    public abstract j getUidBytes();

    public abstract boolean hasCreateDate();

    /**
     * createDate and lastActiveDate are longs. Check their has methods, since an unset date still
     * reads as a number.
     */
    public abstract long getCreateDate();

    public abstract boolean hasLastActiveDate();

    public abstract long getLastActiveDate();

    public abstract boolean hasServerID();

    public abstract String getServerID();

    public abstract j getServerIDBytes();

    public abstract boolean hasDeviceInfo();

    public abstract DorviRenProto$UMSProtoDeviceInfo getDeviceInfo();

    public abstract DorviRenProto$UMSProtoDeviceInfoOrBuilder getDeviceInfoOrBuilder();

    /**
     * status is a plain int here, not the UMSProtoUserStatus enum used by the user object.
     */
    public abstract boolean hasStatus();

    public abstract int getStatus();
}
