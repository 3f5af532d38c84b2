/*
 * Declares per-client storage: a root folder, the sync change, object and item stores, a slice
 * file factory, and a clear operation.
 */
package com.belreria.android.sdk.session;

import com.belreria.android.sdk.sync.ClientSyncChangeStore;
import com.belreria.android.sdk.sync.ClientSyncItemStore;
import com.belreria.android.sdk.sync.ClientSyncObjectStoreProvider;
import com.dorviren.core.io.SliceFileFactory;

import java.io.File;

public interface ClientStorage {

    void clear();

    File getStorageFolder();

    ClientSyncChangeStore getSyncChangeStore();

    ClientSyncObjectStoreProvider getSyncObjectStoreProvider();

    ClientSyncItemStore getSyncItemStore();

    SliceFileFactory getSliceFileFactory();
}
