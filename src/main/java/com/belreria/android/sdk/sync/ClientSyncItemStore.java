/*
 * Stores the items of each folder and reads them back by item ID, by object ID, by ID range, by an
 * explicit list of IDs, or from the head or tail of the folder. The update, delete and undelete
 * methods take the object's JSON and return the resulting SyncItem.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import java.util.List;

public interface ClientSyncItemStore {

	/**
	 * Seeds a folder with any number of items, including none.
	 */
	void init(FolderID folderID, SyncItem...items);

	/**
	 * Returns whether the item was stored.
	 */
	boolean save(FolderID folderID,SyncItem item);

	void clear(FolderID folderID);
	
	SyncItem getLatestItem(FolderID folderID);
	
	/**
	 * 获取FolderItem
	 */
	SyncItem getFolderItem(FolderID folderID,int itemID);

	/**
	 * 获取FolderItem
	 */
	SyncItem getFolderItem(FolderID folderID,String objectID);

	/**
	 * The four overloads read from a start ID, from a start/end range, from an explicit ID list,
	 * or the whole folder.
	 */
	public SyncItem[] getFolderItems(FolderID folderID,int startID);
	public SyncItem[] getFolderItems(FolderID folderID,int startID,int endID);
	public SyncItem[] getFolderItems(FolderID folderID,List<Integer> itemIDs);
	public SyncItem[] getFolderItems(FolderID folderID);
	
	/**
	 * 插入或更新一个item
	 */
	public SyncItem updateItem(FolderID folderID,String objectID,UMSJSONObject objectItem);
	
	/**
	 * 删除item
	 */
	public SyncItem deleteItem(FolderID folderID,int itemID);

	/**
	 * 删除item
	 */
	public SyncItem deleteItem(FolderID folderID,String objectID,UMSJSONObject objectItem);
	
	/**
	 * 恢复已删除的item
	 */
	public SyncItem unDeleteItem(FolderID folderID,String objectID,UMSJSONObject objectItem);

	/**
	 * 获取前count个item
	 */
	public SyncItem[] head(FolderID folderID,int count);

	/**
	 * 获取后count个item
	 */
	public SyncItem[] tail(FolderID folderID,int count);
}
