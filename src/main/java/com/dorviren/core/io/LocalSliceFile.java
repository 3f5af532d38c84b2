/*
 * Stores one file's slices on local disk. Slice bytes are appended to a data file under basePath,
 * named by the MD5 hex of the fid. A sibling ".idx" file, handled by LocalFileIndexReaderWriter,
 * records where each slice sits. The constructor creates or reopens both files and keeps them open
 * until deleteSliceFile closes and removes them and notifies the factory.
 */
package com.dorviren.core.io;

import com.dorviren.core.packages.UMSProtobufFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;

public class LocalSliceFile extends AbstractSliceFile {

    private String basePath;

    private SliceFileFactory factory;

    private File sliceFile;

    SliceIndexReaderWriter indexReaderWriter;

    RandomAccessFile sliceAccessFile;

    /**
     * Files that already exist keep their contents, so slices stored by an earlier instance for
     * the same fid are still found.
     */
    public LocalSliceFile(SliceFileFactory aFactory, String aBasePath, String aFID) {
        super(aFID);
        this.factory = aFactory;
        this.basePath = aBasePath;

        String sliceFilePath = this.getSliceFileID();
        File f = new File(basePath, sliceFilePath);

        if (!f.exists()) {
            f.getParentFile().mkdirs();

            try {
                boolean createStatus = f.createNewFile();
                if (!createStatus) {
                    throw new RuntimeException();
                }
            } catch (IOException e) {
                throw new RuntimeException();
            }
        }

        try {
            this.sliceFile = f;
            sliceAccessFile = new RandomAccessFile(sliceFile, "rw");
        } catch (FileNotFoundException e) {
            throw new RuntimeException();
        }

        File indexFile = new File(basePath, sliceFilePath + ".idx");
        try {
            // Returns false when the index file already exists, which is accepted.
            indexFile.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException();
        }

        indexReaderWriter = new LocalFileIndexReaderWriter(indexFile);
    }

    private String getSliceFileID() {
        // The 32-character hex name keeps the fid's characters out of the file path.
        return DigestUtils.md5Hex(fid);
    }

    protected SliceIndexReaderWriter getIndexReaderWriter() {
        return indexReaderWriter;
    }

    /**
     * Each slice goes at the current end of the data file. For example, with a 1000-byte file, a
     * 200-byte slice yields SliceIndex(sid, 1000, 200) and the file grows to 1200 bytes. Null data
     * gives a zero-size entry. Offsets must fit in an int.
     */
    protected SliceIndex appendSlice(UMSProtobufFile aFile) {
        try {
            int pos = (int) sliceAccessFile.length();
            sliceAccessFile.seek(pos);

            byte[] data = aFile.getData();
            if (data != null) {
                sliceAccessFile.write(data);
            }

            SliceIndex si = new SliceIndex(aFile.getSliceID(), pos, data != null ? data.length : 0);
            return si;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills data from si.offset. The caller sizes data to si.size.
     */
    protected void getSlice(byte[] data, SliceIndex si) {
        try {
            sliceAccessFile.seek(si.offset);
            sliceAccessFile.read(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    protected void deleteSliceFile() {
        try {
            sliceAccessFile.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        FileUtils.deleteQuietly(sliceFile);
        this.indexReaderWriter.delIndexFile();
        factory.onSliceFileDelete(fid);
    }
}
