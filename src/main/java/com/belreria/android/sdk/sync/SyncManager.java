/*
 * Drives sync for folders: a SyncDelegate set through setDelegate supplies remote data, apply
 * takes in a change set, the fetch methods return folder items or objects as promises, and
 * registered ClientSyncListener instances are notified.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.List;
import java.util.Set;

public interface SyncManager {

	void syncConvList(String convList);
	
	public void setDelegate(SyncDelegate delegate);

	/**
	 * Resolves with an Integer once the change set has been applied.
	 */
	public UMSPromise<Integer> apply(SyncChangeSet changeSet);

	public UMSPromise<SyncObject> fetchObject(SyncObjectType type, String objectID);

	public UMSPromise<SyncObject[]> fetchObject(SyncObjectType type, Set<String> objectIDs);

	public UMSPromise<SyncItem[]> fetchLocal(FolderID folderID, boolean reverse);

	public UMSPromise<SyncItem[]> fetch(FolderID folderID,int startID, boolean reverse);

	public UMSPromise<SyncItem[]> fetch(FolderID folderID, boolean reverse);

	public UMSPromise<SyncItem[]> fetchTail(FolderID folderID,int count,boolean reverse);

	/**
	 * These two overloads take an ascending flag, while the other fetch methods take a reverse
	 * flag.
	 */
	public UMSPromise<SyncItem[]> fetch(FolderID folderID,int startID, int endID, boolean asceding);

	public UMSPromise<SyncItem[]> fetch(FolderID folderID,List<Integer> IDs, boolean asceding);
	
	public SyncChange getLatestChange(FolderID folderID);
	
	/**
	 * Returns a long, while ClientSyncChangeStore reports the latest version as an int.
	 */
	public long getLatestVersion(FolderID folderID);
	
	public SyncItem getLatestItem(FolderID folderID);

	public void registerSyncListener(ClientSyncListener listener);

	/**
	 * 同步该目录下修改点
	 */
	public UMSPromise<Void> sync(FolderID folderID);
}
