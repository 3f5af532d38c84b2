/*
 * Supplies SliceFile instances per fid and is notified when one's storage is deleted.
 */
package com.dorviren.core.io;

public interface SliceFileFactory {

    SliceFile getSliceFile(String fid);

    public void onSliceFileDelete(String fid);

}
