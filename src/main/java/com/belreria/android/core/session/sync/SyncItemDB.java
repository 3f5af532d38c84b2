/*
 * ActiveAndroid model and static data access for sync items, one row per folder and item id,
 * holding the object id and a JSON attributes column. Reads go through select, which scopes every
 * query to the folder's string form, and parseItem turns rows into SyncItem values while recording
 * their row ids. A static LRU map from object-id and item-id keys to row ids lets getByObjectID,
 * getByItemID and the id-list lookup try ActiveAndroid's entity cache before querying.
 * saveOrUpdate keeps that map consistent when a row is replaced, and list queries return null
 * instead of empty arrays.
 */
package com.belreria.android.core.session.sync;

import android.support.v4.util.LruCache;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.common.collect.Lists;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.List;

@Table(name = "belreria_sync_item")
class SyncItemDB extends Model {

    /**
     * Together with item_id this forms unique group sync_item_unique_1 with REPLACE on conflict,
     * so saving a second row with the same folder and item id replaces the old row.
     */
    @Column(notNull = true, index = true, name = "folder_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"sync_item_unique_1"})
    private String folderID;
    @Column(notNull = true, index = true, name = "item_id", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {"sync_item_unique_1"})
    private int itemID;
    /**
     * Not unique, so lookups by object id take a single matching row in the folder.
     */
    @Column(notNull = true, index = true, name = "object_id")
    private String objectID;
    @Column(name = "attributes")
    private UMSJSONObject attributes;

    // Maps object/item keys to row ids, used for lookups in the ActiveAndroid entity cache
    private static LruCache<String, Long> memoryCache;

    static {
        memoryCache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8));// Entry limit derived from 1/8 of the max heap
    }

    public SyncItemDB() {
    }

    /**
     * Builds a fresh model instead of updating the loaded one, and relies on the REPLACE conflict
     * rule of the folder and item id group to overwrite any existing row.
     */
    static boolean saveOrUpdate(FolderID folderID, SyncItem item) {
        if (folderID != null && item != null) {
            SyncItemDB itemDB = new SyncItemDB();
            itemDB.folderID = folderID.toString();
            itemDB.itemID = item.getItemID();
            itemDB.objectID = item.getObjectID();
            itemDB.attributes = item.getAttributes();
            // The old row's object-id key is dropped first because the new row may carry a
            // different object id; without this, a lookup by the old object id could still resolve
            // through the cache to the replaced row.
            SyncItemDB oldDB = select(folderID).where("item_id=?", itemDB.itemID).executeSingle();
            if (oldDB != null) {
                memoryCache.remove(getObjectIDKey(oldDB.folderID, oldDB.objectID));
            }
            // Only a successful save, which gives the model its row id, refreshes both cache keys.
            Long id = itemDB.save();
            if (id != null) {
                saveCache(itemDB);
            }

            return id != null;
        }

        return false;
    }

    static SyncItem getLatest(FolderID folderID) {
        if (folderID != null) {
            // The highest item id in the folder counts as the latest.
            SyncItemDB itemDB = select(folderID).orderBy("item_id desc").executeSingle();
            if (itemDB != null) {
                return parseItem(itemDB);
            }
        }

        return null;
    }

    static SyncItem getByObjectID(FolderID folderID, String objectID) {
        if (folderID != null && objectID != null) {
            // A cache miss, in either the key map or ActiveAndroid's entity cache, falls back to a
            // query.
            SyncItemDB itemDB = loadFromCache(folderID, objectID);
            if (itemDB == null) {
                itemDB = select(folderID).where("object_id=?", objectID).executeSingle();
            }

            if (itemDB != null) {
                return parseItem(itemDB);
            }
        }

        return null;
    }

    static SyncItem getByItemID(FolderID folderID, int itemID) {
        // Negative item ids are rejected before any cache or database lookup.
        if (folderID != null && itemID >= 0) {
            SyncItemDB itemDB = loadFromCache(folderID, itemID);
            if (itemDB == null) {
                itemDB = select(folderID).where("item_id=?", itemID).executeSingle();
            }

            if (itemDB != null) {
                return parseItem(itemDB);
            }
        } else {
            return null;
        }

        return null;
    }

    static SyncItem[] getList(FolderID folderID, int startItemID) {
        if (folderID != null) {
            // Strictly greater than startItemID, so passing the last known item id returns only
            // newer items.
            List<SyncItemDB> itemDBs = select(folderID).where("item_id>?", startItemID).orderBy("item_id asc").execute();
            return parseItems(itemDBs, false);
        } else {
            return null;
        }

    }

    static SyncItem[] getList(FolderID folderID, int startItemID, int endItemID) {
        if (folderID != null && startItemID < endItemID) {
            // Range bounds are exclusive on both ends.
            List<SyncItemDB> itemDBs = select(folderID).where("item_id>?", startItemID)
                    .and("item_id<?", endItemID).orderBy("item_id asc").execute();

            return parseItems(itemDBs, false);
        } else {
            return null;
        }
    }

    static SyncItem[] getHeadList(FolderID folderID, int limit) {
        if (folderID != null && limit >= 1) {
            List<SyncItemDB> itemDBs = select(folderID).orderBy("item_id asc").limit(limit).execute();
            return parseItems(itemDBs, false);
        }

        return null;
    }

    static SyncItem[] getTailList(FolderID folderID, int limit) {
        if (folderID != null && limit >= 1) {
            // Fetches the newest limit rows in descending order and reverses them so callers
            // receive ascending order.
            List<SyncItemDB> itemDBs = select(folderID).orderBy("item_id desc").limit(limit).execute();
            return parseItems(itemDBs, true);
        } else {
            return null;
        }
    }

    static SyncItem[] getTailList(FolderID folderID) {
        if (folderID == null) {
            return null;
        } else {
            List<SyncItemDB> itemDBs = select(folderID).orderBy("item_id desc").execute();
            return parseItems(itemDBs, true);
        }

    }

    static SyncItem[] getList(FolderID folderID, List<Integer> itemIDs) {
        // An empty or null id list returns null.
        if (itemIDs != null && itemIDs.size() > 0) {
            List<SyncItemDB> dbList = new ArrayList<>();
            List<Integer> notCacheIDs = new ArrayList<>();
            // Cache hits are collected directly, and only the misses are fetched in one IN query.
            // The ids are integers, so joining them into the SQL text needs no quoting.
            for(Integer itemID : itemIDs){
                SyncItemDB itemDB = loadFromCache(folderID, itemID);
                if(itemDB != null){
                    dbList.add(itemDB);
                }else{
                    notCacheIDs.add(itemID);
                }
            }

            if(notCacheIDs.size() > 0) {
                String where = "item_id IN (" + UMSStringUtils.join(notCacheIDs, ",") + ")";
                List<SyncItemDB> ds = select(folderID).where(where).execute();
                if(ds != null && ds.size() > 0){
                    dbList.addAll(ds);
                }
            }
            // parseItemList returns null when neither source produced a row, so a request where no
            // id exists returns null rather than an all-null array.
            List<SyncItem> list = parseItemList(dbList, false);
            if (list != null) {
                // Results keep the order of the requested item ids
                SyncItem[] items = new SyncItem[itemIDs.size()];
                for (SyncItem item : list) {
                    if(item != null) {
                        // indexOf picks the first matching position. For ids 7, 3, 9 with 3 absent
                        // the result is item 7, null, item 9, and a repeated id fills only its
                        // first slot.
                        int pos = itemIDs.indexOf(item.getItemID());
                        if (pos >= 0) {
                            items[pos] = item;
                        }
                    }
                }

                return items;
            }
        }

        return null;
    }

    /**
     * Writes only the attributes column of the row matching folder and item id, so object id, item
     * id and row id stay the same and the key map entries still point at that row.
     */
    static void update(FolderID folderID, SyncItem item) {
        if (folderID != null && item != null) {
            new Update(SyncItemDB.class).set("attributes=?", item.getAttributes())
                    .where("folder_id=? and item_id=?", folderID.toString(), item.getItemID()).execute();
        }
    }

    public static void clear(FolderID folderID) {
        new Delete().from(SyncItemDB.class).where("folder_id=?", folderID.toString()).execute();//Delete all items of the folder
    }


    private static From select(FolderID folderID) {
        return new Select().from(SyncItemDB.class).where("folder_id=?", folderID.toString());
    }

    private static SyncItem[] parseItems(List<SyncItemDB> itemDBs, boolean reverse) {
        List<SyncItem> list = parseItemList(itemDBs, reverse);
        return list != null ? list.toArray(new SyncItem[list.size()]) : null;
    }

    /**
     * Null rows are skipped, reverse uses a reversed view of the collected list, and an empty or
     * null input gives null.
     */
    private static List<SyncItem> parseItemList(List<SyncItemDB> itemDBs, boolean reverse) {
        if (itemDBs != null && itemDBs.size() > 0) {
            List<SyncItem> items = new ArrayList<>();
            for (SyncItemDB itemDB : itemDBs) {
                if (itemDB != null) {
                    SyncItem item = parseItem(itemDB);
                    items.add(item);
                }
            }

            return reverse ? Lists.reverse(items) : items;
        }

        return null;
    }

    /**
     * Every row turned into a SyncItem is also entered into the key map, so any read warms later
     * lookups by object id or item id.
     */
    private static SyncItem parseItem(SyncItemDB itemDB) {
        if (itemDB != null) {
            saveCache(itemDB);
            SyncItem item = new SyncItem(itemDB.objectID, itemDB.attributes);
            item.setItemID(itemDB.itemID);

            return item;
        }

        return null;
    }

    /**
     * Two-step lookup: the key map yields a row id, then ActiveAndroid's entity cache must still
     * hold that model; if either is missing the result is null.
     */
    private static SyncItemDB loadFromCache(FolderID folderID, String objectID) {
        Long id = memoryCache.get(getObjectIDKey(folderID.toString(), objectID));
        return id != null ? (SyncItemDB) Cache.getEntity(SyncItemDB.class, id) : null;
    }

    private static SyncItemDB loadFromCache(FolderID folderID, int itemID) {
        Long id = memoryCache.get(getItemIDKey(folderID.toString(), itemID));
        return id != null ? (SyncItemDB) Cache.getEntity(SyncItemDB.class, id) : null;
    }

    /**
     * Rows without a row id, meaning unsaved models, are not cached.
     */
    private static void saveCache(SyncItemDB itemDB) {
        if (itemDB.getId() != null) {
            memoryCache.put(getObjectIDKey(itemDB.folderID, itemDB.objectID), itemDB.getId());
            memoryCache.put(getItemIDKey(itemDB.folderID, itemDB.itemID), itemDB.getId());
        }
    }

    /**
     * The O_ and I_ prefixes keep object-id and item-id keys apart in the shared map; for example,
     * folder f with object 12 and item 12 gives O_f_12 and I_f_12.
     */
    private static String getObjectIDKey(String folderID, String objectID) {
        return "O_" + folderID + "_" + objectID;
    }

    private static String getItemIDKey(String folderID, int itemID) {
        return "I_" + folderID + "_" + itemID;
    }
}
