package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

public abstract interface DorviRenProto$UMSProtoPingResultOrBuilder
        extends ga {
    public abstract boolean hasMsg();

    public abstract String getMsg();

    public abstract j getMsgBytes();

    public abstract boolean hasUid();

    public abstract String getUid();

    public abstract j getUidBytes();

    public abstract boolean hasUdid();

    public abstract String getUdid();

    public abstract j getUdidBytes();

    /**
     * systemTime is a long. Check hasSystemTime to tell an unset time from zero, as with the other
     * has methods here.
     */
    public abstract boolean hasSystemTime();

    public abstract long getSystemTime();

    public abstract boolean hasIp();

    public abstract String getIp();

    public abstract j getIpBytes();

    public abstract boolean hasLanguage();

    public abstract String getLanguage();

    public abstract j getLanguageBytes();
}
