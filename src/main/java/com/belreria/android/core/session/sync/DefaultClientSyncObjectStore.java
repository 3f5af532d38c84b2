/*
 * Adapts SyncObjectDB, the table of serialized sync objects, to the SDK object store interface for
 * one SyncObjectType fixed at construction. Lookups and deletes by id are filtered to that type,
 * while saveOrUpdate and batchGet pass objects of any type straight through to the table.
 */
package com.belreria.android.core.session.sync;

import com.belreria.android.sdk.sync.ClientSyncObjectStore;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClientSyncObjectStore implements ClientSyncObjectStore<SyncObject> {

    private SyncObjectType supportType;


    public DefaultClientSyncObjectStore(SyncObjectType type) {
        this.supportType = type;
    }

    @Override
    public boolean supportUpdate() {
        return true;
    }

    /**
     * Always reports true; the boolean from SyncObjectDB.saveOrUpdate is not consulted.
     */
    @Override
    public boolean saveOrUpdate(SyncObject object) {
        SyncObjectDB.saveOrUpdate(object);
        return true;
    }

    @Override
    public SyncObject get(String objectID) {
        return SyncObjectDB.get(supportType, objectID);
    }

    /**
     * Runs one query per id through get. Ids with no stored object of this type, or whose bytes
     * fail to parse, are left out, so the array can be shorter than the set and follows the set's
     * iteration order.
     */
    @Override
    public SyncObject[] getMulti(Set<String> objectIDs) {
        List<SyncObject> objects = new ArrayList<>(objectIDs.size());
        for (String objectID : objectIDs) {
            SyncObject object = get(objectID);
            if (object != null) {
                objects.add(object);
            }

        }
        return objects.toArray(new SyncObject[objects.size()]);
    }

    @Override
    public SyncObjectType supportType() {
        return this.supportType;
    }

    @Override
    public boolean delete(String objectID) {
        return SyncObjectDB.delete(this.supportType, objectID).size() > 0;
    }

    @Override
    public Map<String, SyncObject> batchGet(Set<String> objectIDs) {
        return SyncObjectDB.batchGet(objectIDs);
    }
}
