/*
 * Receives sync events per folder: a checkout of the folder, and each new set of changes with the
 * change set itself.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;

public interface ClientSyncListener {

	public void onCheckout(FolderID folderID);
	
	// FolderID上产生了新的变更
	public void onChange(FolderID folderID,SyncChangeSet changeSet);
	
}
