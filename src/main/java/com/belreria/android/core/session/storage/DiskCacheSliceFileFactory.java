/*
 * Eagerly created singleton that hands out a new DiskCacheSliceFile for each requested file id.
 * The data lives in the shared disk cache under a key built from the id, so separate instances for
 * one id read and write the same entry.
 */
package com.belreria.android.core.session.storage;

import com.dorviren.core.io.SliceFile;
import com.dorviren.core.io.SliceFileFactory;

public class DiskCacheSliceFileFactory implements SliceFileFactory {
    private static DiskCacheSliceFileFactory ourInstance = new DiskCacheSliceFileFactory();

    public static DiskCacheSliceFileFactory getInstance() {
        return ourInstance;
    }

    private DiskCacheSliceFileFactory() {
    }

    @Override
    public SliceFile getSliceFile(String fid) {
        return new DiskCacheSliceFile(fid);
    }

    @Override
    public void onSliceFileDelete(String fid) {
    }
}
