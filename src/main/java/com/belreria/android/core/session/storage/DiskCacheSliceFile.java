/*
 * Stores all slices of one file back to back in a single disk-cache entry, keyed by the
 * slice-scheme wrapping of the file id. appendSlice writes a slice at the current end of that
 * entry and returns its offset and length. getSlice reads a slice back by seeking to the offset
 * recorded in its index. The index is kept by a companion reader-writer keyed by the same id, and
 * deleteSliceFile removes both the data entry and the index file.
 */
package com.belreria.android.core.session.storage;

import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.Scheme;
import com.dorviren.core.io.AbstractSliceFile;
import com.dorviren.core.io.SliceIndex;
import com.dorviren.core.io.SliceIndexReaderWriter;
import com.dorviren.core.packages.UMSProtobufFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DiskCacheSliceFile extends AbstractSliceFile {

    /**
     * Keyed by the same wrapped id as the data entry, so the data and its index are found and
     * deleted together.
     */
    SliceIndexReaderWriter indexReaderWriter = new DiskCacheSliceIndexReaderWriter(getSliceFileID());

    public DiskCacheSliceFile(String fid) {
        super(fid);
    }

    private String getSliceFileID() {
        return Scheme.SLICE.wrap(fid);
    }


    @Override
    protected synchronized SliceIndex appendSlice(UMSProtobufFile slice) {
        File file = FileLoader.getInstance().getFromDiskCache(getSliceFileID());
        int offset = 0;
        byte[] data = slice.getData();
        if (file != null) {
            // The offset is the current entry length: a 1200-byte entry and a 300-byte slice give
            // offset 1200 and length 300.
            offset = (int)file.length();
        }

        if (data != null && data.length > 0) {
            if (file != null) {
                try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw")) {
                    accessFile.seek(accessFile.length());
                    accessFile.write(data);
                } catch (IOException e) {
                    // No index is returned for data that was not stored.
                    throw new RuntimeException(e);
                }
            } else {
                // With no existing entry, the slice becomes the whole entry, which matches the
                // zero offset set above.
                FileLoader.getInstance().saveToDiskCache(getSliceFileID(), data);
            }
        }
        // A null or empty slice still gets an index, with length 0 at the current end.
        return new SliceIndex(slice.getSliceID(), offset, data != null ? data.length : 0);
    }

    @Override
    protected void deleteSliceFile() {
        FileLoader.getInstance().delete(getSliceFileID());
        indexReaderWriter.delIndexFile();

    }

    @Override
    protected SliceIndexReaderWriter getIndexReaderWriter() {
        return indexReaderWriter;
    }

    @Override
    protected void getSlice(byte[] slice, SliceIndex index) {
        File sliceFile = FileLoader.getInstance().getFromDiskCache(getSliceFileID());
        if ( sliceFile != null ) {
            try (RandomAccessFile accessFile = new RandomAccessFile(sliceFile, "rw")) {
                // Fills the caller's array, whose size sets how many bytes are requested. A
                // missing entry leaves the array untouched, and an IO error is only printed.
                accessFile.seek(index.offset);
                accessFile.read(slice);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
