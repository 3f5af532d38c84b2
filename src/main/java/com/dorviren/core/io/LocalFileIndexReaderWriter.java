/*
 * Keeps slice index entries in a local file. The file has a 4-byte big-endian slice count at
 * offset 0, followed by 16-byte records from offset 4. Each record holds sid, offset, size and a
 * reserved int. A length under 20 bytes means no complete record exists. writeIndex appends a
 * record and compares the record count with the expected slice count to report completion.
 */
package com.dorviren.core.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class LocalFileIndexReaderWriter implements SliceIndexReaderWriter {

    File indexFile;

    RandomAccessFile indexAccessFile;

    public LocalFileIndexReaderWriter(File anIndexFile) {
        try {
            this.indexFile = anIndexFile;
            indexAccessFile = new RandomAccessFile(this.indexFile, "rw");
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }

    public Map<Integer, SliceIndex> readIndexes() throws IOException {
        Map<Integer, SliceIndex> res = null;

        // Without at least the header plus one record, null is returned rather than an empty map.
        if (indexAccessFile.length() < 20) {
            return res;
        }

        res = new HashMap<Integer, SliceIndex>();
        int index = 4;
        while (true) {
            // Stops once fewer than 16 bytes remain, so a partial trailing record is ignored.
            if (index > indexAccessFile.length() - 16) {
                break;
            }

            byte[] buf = new byte[16];
            indexAccessFile.seek(index);
            // This loop leaves the file pointer at the end of the last whole record, which is
            // where the next writeIndex appends.
            indexAccessFile.read(buf);
            index += 16;

            ByteBuffer b = ByteBuffer.wrap(buf);
            int sid = b.getInt();
            int ostion = b.getInt();
            int size = b.getInt();

            // Records with any negative field are skipped. A later record with the same sid
            // replaces an earlier one.
            if (sid >= 0 && ostion >= 0 && size >= 0) {
                res.put(sid, new SliceIndex(sid, ostion, size));
            }
        }

        return res;
    }

    public SliceIndex readIndex(int sliceID) throws IOException {
        SliceIndex si = null;
        Map<Integer, SliceIndex> indexs = this.readIndexes();
        if (indexs != null) {
            si = indexs.get(sliceID);
        }

        return si;
    }

    /**
     * Writes at the current file pointer, so it relies on readIndex having just run, as addSlice
     * does. Example with 3 slices: the first write on an empty file lands at offset 4, the length
     * becomes 20, and the header is still 0, so count 3 is written to it. After the third write,
     * (52-4)/16 = 3, so this returns true.
     */
    public boolean writeIndex(SliceIndex si, int sliceNum) throws IOException {
        byte[] buf = si.toBytes();

        if (indexAccessFile.length() < 20) {
            // The first record goes after the reserved 4-byte header.
            indexAccessFile.seek(4);
        }

        indexAccessFile.write(buf);

        sliceNum = sliceNum | getSliceCount();

        boolean file_over = false;
        if (sliceNum > 0) {
            if ((indexAccessFile.length() - 4) / 16 == sliceNum) {
                file_over = true;
            } else if (getSliceCount() == 0) {
                appendSliceCount(sliceNum);
            }
        }
        return file_over;
    }

    private void appendSliceCount(int sliceNum) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.clear();

        buf.putInt(sliceNum);
        buf.flip();
        indexAccessFile.seek(0);

        indexAccessFile.write(buf.array());
    }

    private int getSliceCount() throws IOException {
        indexAccessFile.seek(0);
        // Returns 0 until a record exists. The read leaves the pointer at offset 4.
        return indexAccessFile.length() >= 20 ? indexAccessFile.readInt() : 0;
    }

    @Override
    public void delIndexFile() {
        try {
            indexAccessFile.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The file is closed first. deleteQuietly swallows any delete failure.
        FileUtils.deleteQuietly(indexFile);
    }
}
