/*
 * Collects the numbered slices of one file, keyed by fid, and rebuilds the file from them.
 * addSlice appends each new slice through the subclass's appendSlice and records its location with
 * the index reader/writer. A slice ID of -1 deletes the stored data instead. getFile reads every
 * index entry, sizes one buffer from their total, and copies each slice into it by ascending ID.
 * Subclasses supply the storage through the four abstract hooks.
 */
package com.dorviren.core.io;

import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.packages.UMSProtobufFile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public abstract class AbstractSliceFile implements SliceFile {

    protected String fid;

    protected AbstractSliceFile(String fid) {
        this.fid = fid;
    }

    @Override
    public synchronized boolean addSlice(UMSProtobufFile aFile) {
        boolean file_over = false;

        final int sid = aFile.getSliceID();

        // A slice ID of -1 is a delete request: all storage is removed and false is returned.
        if (sid == -1) {
            deleteSliceFile();
        } else {
            // IDs above MAX_SLICE_ID are logged and dropped. An ID equal to 128 still passes.
            if (sid > MAX_SLICE_ID) {
                UMSLogger.warn("SliceFile", "sliceId:" + sid + " > max_slice_id:" + MAX_SLICE_ID + " ");
            } else if (this.checkSum(aFile)) {
                SliceIndex si;
                try {
                    si = getIndexReaderWriter().readIndex(sid);
                    // An existing entry marks a duplicate slice. It is ignored and false is
                    // returned.
                    if (si == null) {
                        si = appendSlice(aFile);
                        // The sender's total slice count lets writeIndex decide whether this was
                        // the last missing slice.
                        file_over = getIndexReaderWriter().writeIndex(si, aFile.getSliceCount());
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return file_over;
    }

    private boolean checkSum(UMSFile aFile) {
        return true;
    }

    @Override
    public byte[] getFile(boolean isDelete) {
        Map<Integer, SliceIndex> indexs;
        try {
            indexs = getIndexReaderWriter().readIndexes();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        byte[] filedata = null;
        // A null or empty index means nothing has been stored yet, so getFile returns null.
        if (indexs != null && indexs.size() > 0) {
            int filesize = 0;
            for (SliceIndex s : indexs.values()) {
                filesize += s.size;
            }
            ByteBuffer buf = ByteBuffer.allocate(filesize);

            // Looks up keys 0 to size-1, so it relies on slice IDs being consecutive from 0. For
            // example, entries 0, 1 and 2 of sizes 10, 10 and 5 fill the 25-byte buffer exactly.
            for (int i = 0; i < indexs.size(); i++) {
                SliceIndex si = indexs.get(i);

                byte[] data = new byte[si.size];

                getSlice(data, si);

                buf.put(data);
            }

            // Deletion comes only after every slice is copied, because deleteSliceFile closes the
            // data file.
            if (isDelete) {
                deleteSliceFile();
            }

            filedata = buf.array();
        }

        return filedata;
    }

    protected abstract SliceIndexReaderWriter getIndexReaderWriter();

    protected abstract SliceIndex appendSlice(UMSProtobufFile aFile);

    protected abstract void getSlice(byte[] data, SliceIndex si);

    protected abstract void deleteSliceFile();

}
