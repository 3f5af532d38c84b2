/*
 * Fetches sync data from a remote source, with every call returning a promise: changes for a
 * folder from a start version with an optional end version, a checkout with a limit, objects by
 * type and ID, and folder items by ID range or by an explicit ID list.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncCheckoutResult;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.List;
import java.util.Set;

public interface SyncDelegate {
    
    /**
     * With endVersion the change range is bounded; the overload below gives only the start.
     */
    public UMSPromise<SyncChangeSet> getChanges(FolderID folderID,int startVersion,int endVersion,boolean withObject);
    
    public UMSPromise<SyncChangeSet> getChanges(FolderID folderID,int startVersion,boolean withObject);

    public UMSPromise<SyncCheckoutResult> checkout(FolderID folderID, int limit);

    public UMSPromise<SyncObject[]> fetchObject(SyncObjectType type,Set<String> objectIDs);

    public UMSPromise<SyncItem[]> fetch(FolderID folderID,int startID,int endID,boolean withObject);

    public UMSPromise<SyncItem[]> fetch(FolderID folderID,List<Integer> itemIDs,boolean withObject);
}
