/*
 * Serves Folder-type objects read-only by deriving them from the change store instead of storing
 * them. A folder exists only if its folder has a latest change, and its update time is that
 * change's create time. getMulti and batchGet call get for each ID and drop IDs with no change,
 * while every write, update or delete is refused by returning false.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncFolder;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientSyncFolderStore implements ClientSyncObjectStore<SyncFolder> {

	private ClientSyncChangeStore changeStore;
	public ClientSyncFolderStore(ClientSyncChangeStore changeStore) {
		this.changeStore = changeStore;
	}

	@Override
	public SyncFolder get(String objectID) {
		// The object ID is parsed back into a FolderID, so IDs must be in the form
		// FolderID.valueOf accepts.
		FolderID folderID = FolderID.valueOf(objectID);
		SyncChange change = changeStore.getLatestChange(folderID);
		if(change == null){
			return null;
		}
		
		SyncFolder targetFolder = new SyncFolder(folderID);
		// The creation time is set to -1 because no change records it; only the update time comes
		// from the store.
		targetFolder.setCreateTime(-1);
		targetFolder.setUpdateTime(change.getCreateTime());
		return targetFolder;
	}

	@Override
	public SyncFolder[] getMulti(Set<String> objectIDs) {
		List<SyncFolder> folders = new ArrayList<SyncFolder>();
		Iterator<String> it = objectIDs.iterator();
		while (it.hasNext()) {
			String objectID = it.next();
			SyncFolder folder = get(objectID);
			if(folder != null){
				folders.add(folder);
			}
		}
		// The result can be shorter than the ID set, since folders without changes are left out.
		return folders.toArray(new SyncFolder[folders.size()]);
	}

	@Override
	public boolean supportUpdate() {
		// Returning false here matches saveOrUpdate and delete, which also refuse every change.
		return false;
	}

	@Override
	public boolean saveOrUpdate(SyncFolder folder) {
		return false;
	}

	@Override
	public SyncObjectType supportType() {
		return SyncObjectType.Folder;
	}

	@Override
	public boolean delete(String objectID) {
		return false;
	}

	@Override
	public Map<String, SyncFolder> batchGet(Set<String> objectIDs) {
		Map<String, SyncFolder> folders = new HashMap<String, SyncFolder>();
		Iterator<String> it = objectIDs.iterator();
		while (it.hasNext()) {
			String objectID = it.next();
			SyncFolder folder = get(objectID);
			if(folder != null){
				// Missing folders get no map entry at all, not a null value.
				folders.put(objectID,folder);
			}
		}
		return folders;
	}

}
