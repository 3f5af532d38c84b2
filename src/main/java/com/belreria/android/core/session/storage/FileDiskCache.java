package com.belreria.android.core.session.storage;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Unlimited disk cache shared by the image loader and the file loader. Keys made by
 * ExtFileNameGenerator may hold a sub folder ("key/name.ext"), so the folder of a cache file is
 * created when the file is looked up.
 */
public class FileDiskCache extends UnlimitedDiskCache {

    public FileDiskCache(File cacheDir, File reserveCacheDir, ExtFileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }

    @Override
    protected File getFile(String imageUri) {
        File file = super.getFile(imageUri);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
