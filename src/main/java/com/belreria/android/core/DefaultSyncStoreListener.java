/*
 * Turns sync-store events into broadcasts on an action chosen by folder type. The "type" extra
 * separates "change" events, which carry the serialized change set, from "checkout" events, which
 * carry only the folder string. A null folder sends nothing.
 */
package com.belreria.android.core;

import android.content.Intent;

import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.sdk.sync.ClientSyncListener;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;

class DefaultSyncStoreListener implements ClientSyncListener {
    final BelreriaSdk sdk;

    DefaultSyncStoreListener(BelreriaSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onChange(FolderID folderID, SyncChangeSet changeSet) {
        if (folderID != null) {
            Intent intent = new Intent(IntentActions.getSyncChangeAction(folderID.folderType));
            intent.putExtra("type", "change");
            intent.putExtra("folder", folderID.toString());
            intent.putExtra("change_set", changeSet.toProto().toByteArray());
            sdk.getApplicationContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onCheckout(FolderID folderID) {
        if (folderID != null) {
            Intent intent = new Intent(IntentActions.getSyncChangeAction(folderID.folderType));
            // Checkout broadcasts carry no change set, so receivers must reload the named folder
            // themselves.
            intent.putExtra("type", "checkout");
            intent.putExtra("folder", folderID.toString());
            sdk.getApplicationContext().sendBroadcast(intent);
        }

    }
}
