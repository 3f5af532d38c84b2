package com.belreria.android.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;

/**
 * Tells a screen that a folder of one type was changed or checked out from the server, without
 * the change set itself.
 */
public abstract class SyncFolderUpdateReceiver extends ClientSyncChangeBroadcastReceiver {

    /**
     * context is the screen that registers the receiver (through ParentActivity.registerReceiver).
     */
    public SyncFolderUpdateReceiver(Context context, SyncFolderType type) {
        super(type);
    }

    @Override
    protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet changeSet) {
        onRemoteFolderUpdate(folderID);
    }

    @Override
    protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
        onRemoteFolderUpdate(folderID);
    }

    protected abstract void onRemoteFolderUpdate(FolderID folderID);
}
