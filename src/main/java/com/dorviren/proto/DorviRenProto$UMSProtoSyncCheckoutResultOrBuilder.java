package com.dorviren.proto;

import com.google.b.ga;

import java.util.List;

public abstract interface DorviRenProto$UMSProtoSyncCheckoutResultOrBuilder
        extends ga {
    /**
     * items is repeated and has no has method, so an empty list means no items. latestChange is a
     * single optional UMSProtoSyncChange.
     */
    public abstract List<DorviRenProto$UMSProtoSyncItem> getItemsList();

    public abstract DorviRenProto$UMSProtoSyncItem getItems(int index);

    public abstract int getItemsCount();

    public abstract List<? extends DorviRenProto$UMSProtoSyncItemOrBuilder> getItemsOrBuilderList();

    public abstract DorviRenProto$UMSProtoSyncItemOrBuilder getItemsOrBuilder(int index);

    public abstract boolean hasLatestChange();

    public abstract DorviRenProto$UMSProtoSyncChange getLatestChange();

    public abstract DorviRenProto$UMSProtoSyncChangeOrBuilder getLatestChangeOrBuilder();
}
