/*
 * Contract for a file rebuilt from slices, with a shared slice-ID limit.
 */
package com.dorviren.core.io;

import com.dorviren.core.packages.UMSProtobufFile;

public interface SliceFile {

    int MAX_SLICE_ID = 128;

    boolean addSlice(UMSProtobufFile aFile);

    byte[] getFile(boolean isDeleteAfterRead);

}
