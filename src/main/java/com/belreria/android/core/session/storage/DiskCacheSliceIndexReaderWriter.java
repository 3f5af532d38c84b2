/*
 * Keeps the slice indexes of one sliced file in a disk-cache entry whose ID is the slice file ID
 * plus ".idx". The layout is a 4-byte big-endian slice count followed by 16-byte records, and each
 * record is read as three ints: slice id, offset and size. writeIndex adds one record per call and
 * writes the header count once it is known. It returns true once the file holds exactly that many
 * records. readIndexes rebuilds the whole map from the file on every call.
 */
package com.belreria.android.core.session.storage;

import com.belreria.android.core.fileloader.FileLoader;
import com.dorviren.core.io.SliceIndex;
import com.dorviren.core.io.SliceIndexReaderWriter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class DiskCacheSliceIndexReaderWriter implements SliceIndexReaderWriter {

    /**
     * Base ID for the index entry; every disk-cache lookup, save and delete here uses it with
     * ".idx" appended.
     */
    private String sliceFileID;

    public DiskCacheSliceIndexReaderWriter(String sliceFileID) {
        this.sliceFileID = sliceFileID;
    }

    private String getIndexFileID() {
        return sliceFileID + ".idx";
    }

    @Override
    public Map<Integer, SliceIndex> readIndexes() throws IOException {
        File indexFile = FileLoader.getInstance().getFromDiskCache(getIndexFileID());
        Map<Integer, SliceIndex> indexes = new HashMap<>();
        if (indexFile != null) {
            RandomAccessFile indexAccessFile = new RandomAccessFile(indexFile, "r");
            try {
                long length = indexAccessFile.length();

                // Fewer than 20 bytes means not even one full record follows the header, and the
                // result is then null rather than an empty map; a missing file gives an empty map
                // instead.
                if (length < 20) {
                    return null;
                }
                //all indexes begin position 4, Because the first 4 byte is slice count
                for (int index = 4; index <= length - 16; index += 16) {
                    // Records start after the header and step by 16 while a whole record still
                    // fits; a 52-byte file is read at offsets 4, 20 and 36, giving three records.
                    byte[] bytes = new byte[16];
                    indexAccessFile.seek(index);
                    indexAccessFile.read(bytes);
                    ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
                    // ByteBuffer reads big-endian by default, and only the first 12 bytes of each
                    // record are used.
                    int sid = byteBuffer.getInt();
                    int offset = byteBuffer.getInt();
                    int size = byteBuffer.getInt();
                    // Records with any negative field are skipped, and a repeated slice id keeps
                    // the last record read.
                    if (sid >= 0 && offset >= 0 && size >= 0) {
                        indexes.put(sid, new SliceIndex(sid, offset, size));
                    }
                }
            } finally {
                indexAccessFile.close();
            }
        }
        return indexes;
    }

    @Override
    public SliceIndex readIndex(int sliceId) throws IOException {
        // Re-reads and parses the whole index file on each lookup; a null map from a too-short
        // file becomes a null result.
        Map<Integer, SliceIndex> readIndexes = readIndexes();
        return readIndexes != null ? readIndexes.get(sliceId) : null;
    }

    @Override
    public boolean writeIndex(SliceIndex index, int sliceCount) throws IOException {
        // Nothing is written when the index serializes to null or zero bytes, and the method
        // returns false.
        byte[] bytes = index.toBytes();
        if (bytes != null && bytes.length > 0) {
            File file = FileLoader.getInstance().getFromDiskCache(getIndexFileID());
            if (file != null) {
                RandomAccessFile indexAccessFile = new RandomAccessFile(file, "rw");
                try {
                    // While the file is shorter than 20 bytes the record goes right after the
                    // header, overwriting any partial data there; otherwise it is appended at the
                    // end.
                    if (indexAccessFile.length() < 20) {
                        //first 4 bytes are reserved for slice count
                        indexAccessFile.seek(4);
                    } else {
                        indexAccessFile.seek(indexAccessFile.length());
                    }
                    indexAccessFile.write(bytes);
                    // Bitwise OR of the caller's count and the stored header, so when either is 0
                    // the result is the other one; the header reads 0 until at least 20 bytes
                    // exist.
                    sliceCount = sliceCount | getSliceCount(indexAccessFile);
                    if (sliceCount > 0) {
                        // Completeness test: with a count of 3, a 52-byte file gives (52 - 4) / 16
                        // = 3 records and returns true without touching the header.
                        if ((indexAccessFile.length() - 4) / 16 == sliceCount) {
                            return true;
                        } else {
                            // The header is written only while it still reads 0, so the first
                            // known count sticks.
                            if (getSliceCount(indexAccessFile) == 0) {
                                appendSliceCount(indexAccessFile, sliceCount);
                            }
                        }
                    }
                } finally {
                    indexAccessFile.close();
                }
            } else {
                // first 4 byte is filed for slice count
                FileLoader.getInstance().saveToDiskCache(getIndexFileID(), ArrayUtils.addAll(new byte[4], bytes));
                //index file just only have one index
                if (sliceCount == 1) return true;
            }
        }
        // False covers empty bytes, an index that is still incomplete, and a freshly created file
        // whose slice count is not 1, since that file starts with a zeroed header.
        return false;
    }

    /**
     * Writes the count big-endian at offset 0 of the open file, then also passes the same 4 bytes
     * to the disk cache under the index ID.
     */
    private void appendSliceCount(RandomAccessFile indexAccessFile, int sliceCount) throws IOException {
        //store slice count in first 4 bytes
        ByteBuffer buf = ByteBuffer.allocate(4);
        ((Buffer) buf).clear();
        buf.putInt(sliceCount);
        ((Buffer) buf).flip();
        indexAccessFile.seek(0);
        indexAccessFile.write(buf.array());
        FileLoader.getInstance().saveToDiskCache(getIndexFileID(), buf.array());
    }


    /**
     * The header is read only once a full record exists; below 20 bytes the count is reported as
     * 0.
     */
    private int getSliceCount(RandomAccessFile indexAccessFile) throws IOException {
        indexAccessFile.seek(0);
        return indexAccessFile.length() >= 20 ? indexAccessFile.readInt() : 0;
    }

    @Override
    public void delIndexFile() {
        FileLoader.getInstance().delete(getIndexFileID());
    }
}
