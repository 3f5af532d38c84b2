/*
 * Builds the file DiskCache inside a "file" subfolder of the user storage folder, using
 * ExtFileNameGenerator for keys. If that subfolder is missing and cannot be created, the storage
 * folder itself is used.
 */
package com.belreria.android.core.session.storage;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class FileStorageFactory {

    private static final String FILE_CACHE_DIR_NAME = "file";

    public static DiskCache createDiskCache(Context context, File userStorageFolder) {
        File fileCacheDir = new File(userStorageFolder, FILE_CACHE_DIR_NAME);
        if (!fileCacheDir.exists() && !fileCacheDir.mkdir()) {
            fileCacheDir = userStorageFolder;
        }
        return new FileDiskCache(fileCacheDir, userStorageFolder, new ExtFileNameGenerator());
    }

}
