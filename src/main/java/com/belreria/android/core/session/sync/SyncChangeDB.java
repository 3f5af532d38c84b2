/*
 * ActiveAndroid table holding one serialized SyncChange per folder, keyed by the folder ID's
 * string form. saveOrUpdate writes the change's protobuf bytes, and get parses them back.
 */
package com.belreria.android.core.session.sync;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.proto.DorviRenProto;

import java.util.List;

@Table(name = "belreria_sync_change")
class SyncChangeDB extends Model {

    /**
     * Unique with REPLACE on conflict, so saving a new row for an existing folder replaces the old
     * row rather than adding a second one.
     */
    @Column(name = "folder_id", index = true, unique = true, notNull = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String folderID;

    @Column(name = "change")
    private byte[] change;

    public SyncChangeDB() {

    }

    static boolean saveOrUpdate(FolderID folderID, SyncChange syncChange) {
        SyncChangeDB syncChangeDB = new SyncChangeDB();
        syncChangeDB.folderID = folderID.toString();
        syncChangeDB.change = syncChange.toProto().toByteArray();
        // save() gives back a non-null value on success, which becomes true here.
        return syncChangeDB.save() != null;
    }

    static SyncChange get(FolderID folderID) {
        List<SyncChangeDB> list = new Select().
                from(SyncChangeDB.class).where("folder_id=?", folderID.toString()).execute();
        // The unique folder_id column allows at most one matching row, so the first row is the
        // only one.
        if (list.size() > 0) {
            SyncChangeDB syncChangeDB = list.get(0);
            if (syncChangeDB != null) {
                SyncChange syncChange = new SyncChange();
                try {
                    DorviRenProto.UMSProtoSyncChange proto = DorviRenProto.UMSProtoSyncChange.parseFrom(syncChangeDB.change);
                    if (proto != null) {
                        syncChange.initWithProto(proto);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                return syncChange;
            }
        }
        return null;
    }
}
