/*
 * Receives sync broadcasts for one folder type and turns them into typed callbacks. A "change"
 * intent carries a serialized protobuf change set, which is parsed and converted into a
 * SyncChangeSet before onChange is called. A "checkout" intent calls onCheckOut directly. No
 * callback runs when the folder extra gives no FolderID, when the change data is empty or
 * unparsable, or when the type is neither value.
 */
package com.belreria.android.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.proto.DorviRenProto;

public abstract class ClientSyncChangeBroadcastReceiver extends AbstractBroadcastReceiver {

    protected ClientSyncChangeBroadcastReceiver(SyncFolderType type) {
        // Each folder type maps to its own action string, so a subclass hears only changes for the
        // type it was built with.
        super(IntentActions.getSyncChangeAction(type));
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        FolderID folderID = FolderID.valueOf(intent.getStringExtra("folder"));
        if (folderID != null) {
            String type = intent.getStringExtra("type");
            if (type.equals("change")) {
                byte[] data = intent.getByteArrayExtra("change_set");
                if (data != null && data.length > 0) {
                    DorviRenProto.UMSProtoSyncChangeSet changeSet = null;
                    try {
                        // A parse failure leaves changeSet null, so the broadcast is dropped
                        // without any callback or log.
                        changeSet = DorviRenProto.UMSProtoSyncChangeSet.parseFrom(data);
                    } catch (InvalidProtocolBufferException e) {
                    }
                    if (changeSet != null) {
                        // Copies the proto into the core SyncChangeSet model, so subclasses
                        // receive the domain object rather than the wire message.
                        SyncChangeSet changeSet2 = new SyncChangeSet();
                        changeSet2.initWithProto(changeSet);
                        onChange(context, intent, folderID, changeSet2);
                    }
                }
            } else if (type.equals("checkout")) {
                onCheckOut(context, intent, folderID);
            }
        }
    }

    protected abstract void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet changeSet);

    protected abstract void onCheckOut(Context context, Intent intent, FolderID folderID);

}
