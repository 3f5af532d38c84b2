/*
 * Process-wide singleton that keeps the latest SyncChange per folder in SyncChangeDB. It accepts
 * only versions that continue the stored sequence. Every method synchronizes on the single
 * instance, so the read-compare-write in save cannot interleave with other calls through it.
 */
package com.belreria.android.core.session.sync;

import com.belreria.android.sdk.sync.ClientSyncChangeStore;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;

import org.apache.commons.lang.Validate;

public class DefaultClientSyncChangeStore implements ClientSyncChangeStore {

    private static DefaultClientSyncChangeStore INSTANCE = new DefaultClientSyncChangeStore();

    private DefaultClientSyncChangeStore() {

    }

    public static ClientSyncChangeStore getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void init(FolderID folderID, SyncChange latestChange) {
        SyncChangeDB.saveOrUpdate(folderID, latestChange);
    }

    @Override
    public synchronized SyncChange save(FolderID folderID, SyncChange syncChange) {
        // Negative versions fail validation with an exception before the store is read.
        Validate.isTrue(syncChange.getVersion() >= 0, "invalid syncChange");
        SyncChange currentSyncChange = getLatestChange(folderID);
        // With nothing stored only version 0 is accepted; any other version returns null and
        // stores nothing.
        if (currentSyncChange == null) {
            if (syncChange.getVersion() == 0) {
                init(folderID, syncChange);
                return syncChange;
            } else {
                return null;
            }
        } else {
            // With version 5 stored, 3 or 7 leave storage unchanged and return the stored change,
            // while 5 or 6 are saved and returned.
            if (syncChange.getVersion() < currentSyncChange.getVersion()) {
                //返回当前已经存在的syncChange
                return currentSyncChange;
            } else if (syncChange.getVersion() > currentSyncChange.getVersion() + 1) {
                //版本不连续，返回当前已经存在的syncChange
                return currentSyncChange;
            } else {
                init(folderID, syncChange);
                return syncChange;
            }
        }
    }

    @Override
    public synchronized int getLatestVersion(FolderID folderID) {
        SyncChange syncChange = getLatestChange(folderID);
        // -1 marks a folder with no stored change, one below the required first version 0.
        return syncChange == null ? -1 : syncChange.getVersion();
    }

    @Override
    public synchronized SyncChange getLatestChange(FolderID folderID) {
        return SyncChangeDB.get(folderID);
    }
}
