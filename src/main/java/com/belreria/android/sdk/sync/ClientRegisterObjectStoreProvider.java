/*
 * Routes every provider call to the ClientSyncObjectStore registered for the object's
 * SyncObjectType, using a map filled by registerSyncObjectStore. Stores must be registered before
 * use: getObjectStore, get, getMulti, batchGet and saveOrUpdate throw IllegalStateException when
 * no store is registered for the type, while delete returns false instead. The map is a plain
 * HashMap with no locking.
 */
package com.belreria.android.sdk.sync;

import com.belreria.android.sdk.Logger;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClientRegisterObjectStoreProvider implements ClientSyncObjectStoreProvider {

	/**
	 * Keyed by each store's supportType(), so a type has at most one store at a time.
	 */
	private Map<SyncObjectType, ClientSyncObjectStore> stores = new HashMap<SyncObjectType, ClientSyncObjectStore>();
	@Override
	public ClientSyncObjectStore getObjectStore(SyncObjectType type) {
		ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(type);
		if(store == null){
			// The warning is logged before the exception, so the failed lookup is recorded even if
			// the caller catches it.
			Logger.warn("sync_object_store","can not find SyncObjectStore by type:"+type.name());
			throw new IllegalStateException("can not find SyncObjectStore by type:"+type);
		}
		return store;
	}

	@Override
	public SyncObject get(SyncObjectType type, String objectID) {
		// getObjectStore throws for an unregistered type, so a missing store surfaces here as
		// IllegalStateException.
		ClientSyncObjectStore store = getObjectStore(type);
		return (store==null)?null:(SyncObject)store.get(objectID);
	}

	@Override
	public SyncObject[] getMulti(SyncObjectType type, Set<String> objectIDs) {
		ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(type);
		if(store == null){
			Logger.warn("sync_object_store","can not find SyncObjectStore by type:"+type.name());
			throw new IllegalStateException("can not find SyncObjectStore by type:"+type);
		}
		return store.getMulti(objectIDs);
	}

	@Override
	public Map<String, SyncObject> batchGet(SyncObjectType type, Set<String> objectIDs) {
		ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(type);
		if(store == null){
			Logger.warn("sync_object_store","can not find SyncObjectStore by type:"+type.name());
			throw new IllegalStateException("can not find SyncObjectStore by type:"+type);
		}
		return store.batchGet(objectIDs);
	}

	@Override
	public boolean supportUpdate(SyncObjectType type) {
		ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(type);
		return store.supportUpdate();
	}

	@Override
	public boolean saveOrUpdate(SyncObject object) {
		// A null object is not looked up and yields false.
		boolean b = false;
		if(object != null){
			ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(object.getObjectType());
			if(store == null){
				// Unlike the lookup paths, this failure is thrown without logging a warning.
				throw new IllegalStateException("can not find SyncObjectStore by type:"+object.getObjectType());
			}
			b = store.saveOrUpdate(object);
		}
		return b;
	}

	public void registerSyncObjectStore(ClientSyncObjectStore objectStore){
		Logger.info("sync_object_store","register SyncObjectStore by type:"+objectStore.supportType().name()+","+objectStore.getClass().getName());
		// Registering a second store for the same type replaces the first.
		stores.put(objectStore.supportType(), objectStore);
	}

	@Override
	public boolean delete(SyncObjectType objectType, String objectID) {
		ClientSyncObjectStore store = (ClientSyncObjectStore) stores.get(objectType);
		// An unregistered type returns false rather than throwing, unlike the other lookups.
		return store==null?false:store.delete(objectID);
	}
}
