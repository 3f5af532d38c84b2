/*
 * Per-user ClientStorage that ties one user's storage folder to the sync stores. The constructor
 * registers an object store for each of four SyncObjectType values, plus a folder store backed by
 * the change-store singleton, and getSyncObjectStoreProvider hands out that registry. The change
 * store, item store and slice-file factory are process-wide singletons, so every instance shares
 * them. clear removes the saved login result and releases the ActiveAndroid database.
 */
package com.belreria.android.core.session.storage;

import com.activeandroid.ActiveAndroid;
import com.belreria.android.core.session.sync.DefaultClientSyncChangeStore;
import com.belreria.android.core.session.sync.DefaultClientSyncItemStore;
import com.belreria.android.core.session.sync.DefaultClientSyncObjectStore;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.ClientStorage;
import com.belreria.android.sdk.sync.ClientSyncChangeStore;
import com.belreria.android.sdk.sync.ClientSyncFolderStore;
import com.belreria.android.sdk.sync.ClientSyncItemStore;
import com.belreria.android.sdk.sync.ClientSyncObjectStoreProvider;
import com.belreria.android.util.SharedPreferencesUtils;
import com.dorviren.core.io.SliceFileFactory;
import com.dorviren.core.sync.SyncObjectType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class ClientClientStorage implements ClientStorage {
    /**
     * Created per instance, so each storage has its own registry, although the folder store inside
     * it wraps the shared change store.
     */
    private RegisterObjectStoreProvider provider = new RegisterObjectStoreProvider();
    private String email;
    private File userStorageFolder;

    public ClientClientStorage(File userStorageFolder, String email) {

        provider.registerSyncObjectStore(new DefaultClientSyncObjectStore(SyncObjectType.GROUP));
        provider.registerSyncObjectStore(new DefaultClientSyncObjectStore(SyncObjectType.USER));
        provider.registerSyncObjectStore(new DefaultClientSyncObjectStore(SyncObjectType.MESSAGE));
        provider.registerSyncObjectStore(new DefaultClientSyncObjectStore(SyncObjectType.FILE));
        // The folder store writes through the same change-store singleton that getSyncChangeStore
        // returns, so folder changes and change lookups use one store.
        provider.registerSyncObjectStore(new ClientSyncFolderStore(DefaultClientSyncChangeStore.getInstance()));

        this.email = email;
        this.userStorageFolder = userStorageFolder;
        Logger.trace("storage path:" + userStorageFolder.getAbsolutePath());
    }


    /**
     * Resolves f inside the user folder and returns its whole content. Returns null when the file
     * does not exist or reading fails, and the stream is closed in finally either way.
     */
    private byte[] readFile(String f) {
        byte[] result = null;
        File file = new File(userStorageFolder, f);
        if (!file.exists())
            Logger.trace(file.getAbsolutePath() + " is not exists.");
        else {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                result = IOUtils.toByteArray(in);
            } catch (IOException e) {
                Logger.error("ClientSessionStorage read file error :" + email, e);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        return result;
    }

    /**
     * Creates the user folder on demand and overwrites any existing file. A write failure is
     * logged but not rethrown, so the caller gets no signal that the write failed.
     */
    private void writeFile(String f, byte[] content) {
        if (!userStorageFolder.exists())
            userStorageFolder.mkdirs();
        File file = new File(userStorageFolder, f);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            IOUtils.write(content, out);
        } catch (IOException e) {
            Logger.error("ClientSessionStorage writeFile error : " + email, e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    @Override
    public void clear() {
        // Deletes only the login_result key from the login preferences; files in the user folder
        // stay in place.
        SharedPreferencesUtils.getInstance().delete(SharedPreferencesUtils.PreferencesType.login, "login_result");

        ActiveAndroid.clearCache();
        // Drops cached models and then disposes the database. It must be initialized again, as
        // DefaultClientStorageFactory.createSessionStorage does, before the database is used
        // again.
        ActiveAndroid.dispose();
    }

    @Override
    public ClientSyncChangeStore getSyncChangeStore() {
        return DefaultClientSyncChangeStore.getInstance();
    }

    @Override
    public ClientSyncItemStore getSyncItemStore() {
        return DefaultClientSyncItemStore.getInstance();
    }


    @Override
    public ClientSyncObjectStoreProvider getSyncObjectStoreProvider() {
        return provider;
    }

    @Override
    public File getStorageFolder() {
        return userStorageFolder;
    }

    @Override
    public synchronized SliceFileFactory getSliceFileFactory() {
        return DiskCacheSliceFileFactory.getInstance();
    }
}
