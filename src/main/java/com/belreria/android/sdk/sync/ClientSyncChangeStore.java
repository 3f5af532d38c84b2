/*
 * Stores SyncChange records per folder: init seeds a folder, save records a change, and the latest
 * change and version can be queried.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;

public interface ClientSyncChangeStore {


	void init(FolderID folderID,SyncChange change);
	SyncChange save(FolderID folderID,SyncChange change);
	SyncChange getLatestChange(FolderID folderID);
	int getLatestVersion(FolderID folderID);
}
