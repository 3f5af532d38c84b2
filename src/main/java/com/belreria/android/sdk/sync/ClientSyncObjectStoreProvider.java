/*
 * Gives access to sync objects of any type by choosing the object store for that type, with
 * lookups, multi-gets, saves and deletes taking the type or the object itself.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.Map;
import java.util.Set;

public interface ClientSyncObjectStoreProvider {

	ClientSyncObjectStore getObjectStore(SyncObjectType type);
	SyncObject get(SyncObjectType type,String objectID);
	SyncObject[] getMulti(SyncObjectType type,Set<String> objectIDs);
	Map<String, SyncObject> batchGet(SyncObjectType type,Set<String> objectIDs);
	boolean supportUpdate(SyncObjectType type);
	boolean saveOrUpdate(SyncObject object);
	boolean delete(SyncObjectType type,String objectID);
}
