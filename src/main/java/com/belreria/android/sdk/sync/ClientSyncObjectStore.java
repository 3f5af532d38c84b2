/*
 * Storage for one kind of sync object, keyed by object ID; supportType names the kind, and the
 * provider registers each store under that type.
 */
package com.belreria.android.sdk.sync;

import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.Map;
import java.util.Set;

public interface ClientSyncObjectStore<T extends SyncObject>{

	T get(String objectID);
	T[] getMulti(Set<String> objectIDs);
	Map<String, T> batchGet(Set<String> objectIDs);
	boolean supportUpdate();
	boolean saveOrUpdate(T object);
	boolean delete(String objectID);
	SyncObjectType supportType();
}
