/*
 * Process-wide singleton that backs the SDK's per-folder sync item store with SyncItemDB, the
 * SQLite table of items keyed by folder and item id. Each call passes straight to a static
 * SyncItemDB method, so all state lives in that table and its lookup caches rather than in this
 * object. Mutating calls follow a read-modify-write path: look the item up, change its attributes,
 * then write only the attributes column back. Deletion is soft, setting a "deleted" attribute so
 * rows stay readable and can be restored by unDeleteItem. Most methods are synchronized on the
 * single instance, so those read-modify-write sequences do not interleave with each other.
 */
package com.belreria.android.core.session.sync;

import com.belreria.android.sdk.sync.ClientSyncItemStore;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import java.util.List;

public class DefaultClientSyncItemStore implements ClientSyncItemStore {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DefaultClientSyncItemStore INSTANCE = new DefaultClientSyncItemStore();

    private DefaultClientSyncItemStore() {
    }

    public static DefaultClientSyncItemStore getInstance(){
        return INSTANCE;
    }

    /**
     * Saves the batch one item at a time while holding the instance lock. A null folder or array
     * makes it a no-op, and save skips null entries. Items sharing an item id overwrite each
     * other, so the later one wins.
     */
    @Override
    public synchronized void init(FolderID folderID, SyncItem[] items) {
        if(folderID != null && items != null){
            for(SyncItem item : items){
                save(folderID, item);
            }
        }
    }

    /**
     * Returns false for a null folder or item without touching the table; otherwise it reports
     * whether SyncItemDB wrote the row.
     */
    @Override
    public boolean save(FolderID folderID, SyncItem item) {
        if(folderID != null && item != null){
            return SyncItemDB.saveOrUpdate(folderID, item);
        }
        return false;
    }

    /**
     * Returns null when no item has this object id; otherwise the attributes are set on the loaded
     * copy and persisted, and that updated copy is returned.
     */
    @Override
    public synchronized SyncItem updateItem(FolderID folderID, String objectID, UMSJSONObject attributes) {
        SyncItem item = getFolderItem(folderID, objectID);
        if (item == null) {
            item = null;
        }
        else {
            item.setAttributes(attributes);
            SyncItemDB.update(folderID, item);
        }

        return item;
    }

    @Override
    public synchronized SyncItem getFolderItem(FolderID folderID, int itemID) {
        return SyncItemDB.getByItemID(folderID, itemID);
    }

    @Override
    public synchronized SyncItem getFolderItem(FolderID folderID, String objectID) {
        return SyncItemDB.getByObjectID(folderID, objectID);
    }

    @Override
    public synchronized SyncItem getLatestItem(FolderID folderID) {
        return SyncItemDB.getLatest(folderID);
    }

    /**
     * Soft delete: the row stays and only its "deleted" attribute becomes true, so later lookups
     * still return it. Returns null when the object id is unknown.
     */
    @Override
    public synchronized SyncItem deleteItem(FolderID folderID, String objectID, UMSJSONObject extras) {
        SyncItem item = getFolderItem(folderID, objectID);
        if (item == null) {
            return item;
        }
        else {
            item.setAttribute("deleted", true);
            SyncItemDB.update(folderID, item);

            return item;
        }
    }

    /**
     * Same soft delete as the object-id variant, but looked up by item id; a negative item id
     * finds nothing and returns null.
     */
    @Override
    public synchronized SyncItem deleteItem(FolderID folderID, int itemID) {
        SyncItem item = getFolderItem(folderID, itemID);
        if (item == null) {
            return item;
        }
        else {
            item.setAttribute("deleted", true);
            SyncItemDB.update(folderID, item);

            return item;
        }
    }

    /**
     * Extras are applied before "deleted" is reset, so a "deleted" key inside extras cannot leave
     * the item marked deleted; both changes go out in one attributes update.
     */
    @Override
    public synchronized SyncItem unDeleteItem(FolderID folderID, String objectID, UMSJSONObject extras) {
        SyncItem item = getFolderItem(folderID, objectID);
        if (item == null) {
            return item;
        }

        if (extras != null) {
            item.setAttributes(extras);
        }

        item.setAttribute("deleted", false);
        SyncItemDB.update(folderID, item);
        return item;
    }

    /**
     * Returns items whose item id is strictly greater than beginItemID, in ascending order, or
     * null rather than an empty array when none match.
     */
    @Override
    public synchronized SyncItem[] getFolderItems(FolderID folderID, int beginItemID) {
        return SyncItemDB.getList(folderID, beginItemID);
    }

    /**
     * Both bounds are exclusive, so begin 5 and end 8 yields items 6 and 7; a begin that is not
     * below end returns null.
     */
    @Override
    public synchronized SyncItem[] getFolderItems(FolderID folderID, int beginItemID, int endItemID) {
        return SyncItemDB.getList(folderID, beginItemID, endItemID);
    }

    /**
     * Returns the count smallest item ids in ascending order; a count below 1 returns null.
     */
    @Override
    public synchronized SyncItem[] head(FolderID folderID, int count) {
        return SyncItemDB.getHeadList(folderID, count);
    }

    /**
     * Returns the count largest item ids, still in ascending order: ids 1 to 10 with count 3 give
     * 8, 9, 10.
     */
    @Override
    public synchronized SyncItem[] tail(FolderID folderID, int count) {
        return SyncItemDB.getTailList(folderID, count);
    }

    /**
     * Returns every item of the folder in ascending item-id order, built on the unlimited tail
     * query.
     */
    @Override
    public synchronized SyncItem[] getFolderItems(FolderID folderID) {
        return SyncItemDB.getTailList(folderID);
    }

    /**
     * The result array is aligned with itemIDs and has null slots for ids that were not found.
     */
    @Override
    public synchronized SyncItem[] getFolderItems(FolderID folderID, List<Integer> itemIDs) {
        return SyncItemDB.getList(folderID, itemIDs);
    }

    @Override
    public void clear(FolderID folderID) {
        SyncItemDB.clear(folderID);
    }
}
