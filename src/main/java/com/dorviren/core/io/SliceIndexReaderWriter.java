/*
 * Persistence for SliceIndex entries keyed by slice ID. The boolean returned by writeIndex is
 * treated as file completion.
 */
package com.dorviren.core.io;

import java.io.IOException;
import java.util.Map;

public interface SliceIndexReaderWriter {

    public SliceIndex readIndex(int sliceID) throws IOException;

    public Map<Integer, SliceIndex> readIndexes() throws IOException;

    public boolean writeIndex(SliceIndex si, int sliceNum) throws IOException;

    public void delIndexFile();

}
