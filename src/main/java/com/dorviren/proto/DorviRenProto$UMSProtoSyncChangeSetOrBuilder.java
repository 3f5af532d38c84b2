package com.dorviren.proto;

import com.google.b.ga;
import com.google.b.j;

import java.util.List;

public abstract interface DorviRenProto$UMSProtoSyncChangeSetOrBuilder
        extends ga {
    public abstract boolean hasFolderID();

    public abstract String getFolderID();

    public abstract j getFolderIDBytes();

    /**
     * objects is a repeated list of raw j with no OrBuilder view, unlike changes. An index must be
     * below getObjectsCount.
     */
    public abstract List<j> getObjectsList();

    public abstract int getObjectsCount();

    public abstract j getObjects(int index);

    public abstract List<DorviRenProto$UMSProtoSyncChange> getChangesList();

    public abstract DorviRenProto$UMSProtoSyncChange getChanges(int index);

    public abstract int getChangesCount();

    public abstract List<? extends DorviRenProto$UMSProtoSyncChangeOrBuilder> getChangesOrBuilderList();

    public abstract DorviRenProto$UMSProtoSyncChangeOrBuilder getChangesOrBuilder(int index);
}
