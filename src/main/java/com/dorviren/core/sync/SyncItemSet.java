/*
 * Holds sync items keyed by item ID, together with the latest change they reflect. Maps passed to
 * the constructors or to setSyncItemMap are stored as given, so the caller and this set share
 * them.
 */
package com.dorviren.core.sync;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncItemSet {

    private SyncChange latestChange;
    /**
     * Each constructor replaces this initial empty map.
     */
    private Map<Integer, SyncItem> syncItemMap = new HashMap<Integer, SyncItem>();

    public SyncItemSet(SyncChange change, Map<Integer, SyncItem> items) {
        this.latestChange = change;
        this.syncItemMap = items;
    }

    public SyncItemSet(Map<Integer, SyncItem> items) {
        this.syncItemMap = items;
    }

    public Map<Integer, SyncItem> getSyncItemMap() {
        return syncItemMap;
    }

    public SyncItem getSyncItem(int itemId) {
        return syncItemMap.get(itemId);
    }

    public List<SyncItem> getSyncItemList() {
        // Returns a new list on each call, in the map's iteration order; changing the list does
        // not touch the map.
        return Lists.newArrayList(syncItemMap.values());
    }

    public void setSyncItemMap(Map<Integer, SyncItem> map) {
        this.syncItemMap = map;
    }

    public void addSyncItem(SyncItem item) {
        // An item with the same item ID replaces the earlier one.
        this.syncItemMap.put(item.getItemID(), item);
    }

    public SyncChange getLatestChange() {
        return latestChange;
    }

    public void setLatestChange(SyncChange latestChange) {
        this.latestChange = latestChange;
    }


}
