/*
 * Routes sync-object operations to the store registered for each SyncObjectType, kept in one map.
 * registerSyncObjectStore fills the map, keyed by each store's supportType. getObjectStore,
 * getMulti, batchGet and saveOrUpdate throw IllegalStateException when no store matches the type.
 * delete returns false in that case. A store must be registered before any call for its type.
 */
package com.belreria.android.core.session.storage;

import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.sync.ClientSyncObjectStore;
import com.belreria.android.sdk.sync.ClientSyncObjectStoreProvider;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RegisterObjectStoreProvider implements ClientSyncObjectStoreProvider {

    /**
     * One store per type; registering a second store for the same type replaces the first.
     */
    private Map<SyncObjectType, ClientSyncObjectStore> stores = new HashMap<>();


    @Override
    public ClientSyncObjectStore getObjectStore(SyncObjectType type) {
        ClientSyncObjectStore store = stores.get(type);
        if (store == null) {
            Logger.warn("sync_object_store", "can not find SyncObjectStore by type:" + type.name());
            throw new IllegalStateException("can not find SyncObjectStore by type:" + type);
        }
        return store;
    }

    @Override
    public SyncObject get(SyncObjectType type, String objectID) {
        ClientSyncObjectStore store = getObjectStore(type);
        if(store == null) return null;
        return store.get(objectID);
    }

    @Override
    public SyncObject[] getMulti(SyncObjectType type, Set<String> objectIDs) {
        ClientSyncObjectStore store = stores.get(type);
        if (store == null) {
            Logger.warn("sync_object_store", "can not find SyncObjectStore by type:" + type.name());
            throw new IllegalStateException("can not find SyncObjectStore by type:" + type);
        }
        return store.getMulti(objectIDs);
    }

    @Override
    public Map<String, SyncObject> batchGet(SyncObjectType type, Set<String> objectIDs) {
        ClientSyncObjectStore store = stores.get(type);
        if (store == null) {
            Logger.warn("sync_object_store", "can not find SyncObjectStore by type:" + type.name());
            throw new IllegalStateException("can not find SyncObjectStore by type:" + type);
        }
        return store.batchGet(objectIDs);
    }

    @Override
    public boolean supportUpdate(SyncObjectType type) {
        ClientSyncObjectStore store = stores.get(type);
        return store.supportUpdate();
    }

    @Override
    public boolean saveOrUpdate(SyncObject object) {
        // A null object returns false without any lookup, while a non-null object with an
        // unregistered type throws.
        if(object != null){
            ClientSyncObjectStore store = stores.get(object.getObjectType());
            if (store == null) {
                throw new IllegalStateException("can not find SyncObjectStore by type:" + object.getObjectType());
            }
            return store.saveOrUpdate(object);
        }
        return false;
    }


    public void registerSyncObjectStore(ClientSyncObjectStore objectStore){
        Logger.info("sync_object_store", "register SyncObjectStore by type:" + objectStore.supportType().name() + "," + objectStore.getClass().getName());
        // Keyed by the store's own supportType, so the caller cannot register it under another
        // type.
        stores.put(objectStore.supportType(), objectStore);
    }

    @Override
    public boolean delete(SyncObjectType objectType, String objectID) {
        ClientSyncObjectStore store = stores.get(objectType);
        // Unlike the lookups above, a missing store here is reported as false, not an exception.
        return store != null ? store.delete(objectID) : false;
    }

}
