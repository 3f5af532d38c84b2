package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

/**
 * user, group and other are single Strings, not lists.
 */
public abstract interface DorviRenProto$UMSProtoSearchResultOrBuilder
        extends ga {
    public abstract boolean hasUser();

    public abstract String getUser();

    public abstract j getUserBytes();

    public abstract boolean hasGroup();

    public abstract String getGroup();

    public abstract j getGroupBytes();

    public abstract boolean hasOther();

    public abstract String getOther();

    public abstract j getOtherBytes();

    /**
     * totalNum and nextPage are ints. hasNextPage tells an unset page from page zero.
     */
    public abstract boolean hasTotalNum();

    public abstract int getTotalNum();

    public abstract boolean hasNextPage();

    public abstract int getNextPage();

    public abstract boolean hasMessage();

    public abstract String getMessage();

    public abstract j getMessageBytes();
}
