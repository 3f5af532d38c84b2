/*
 * Turns a byte array into protobuf file slices that share one fid. Each slice carries its index,
 * the slice count and the full content length.
 */
package com.dorviren.core.io;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.util.UMSArrayUtils;

public abstract class SliceFileUtils {

    public static UMSFile[] createSlices(UMSContentType aContentType, String aFid, byte[] content, int aMaxBlockLen) {
        final UMSFile[] res;

        // Content no longer than aMaxBlockLen becomes one slice with ID 0 and count 1. For
        // example, 100 bytes with a limit of 100 stays whole.
        if (content.length <= aMaxBlockLen) {
            res = new UMSFile[1];
            res[0] = new UMSProtobufFile(aFid, 0, 1, null, content.length, null, content);
        } else {
            byte[][] blocks = UMSArrayUtils.split(content, aMaxBlockLen);
            int blockCount = blocks.length;
            res = new UMSFile[blocks.length];

            // Slice IDs follow block order from 0, which matches the order in which slices are
            // reassembled.
            for (int i = 0; i < blocks.length; i++) {
                byte[] block = blocks[i];
                UMSFile f = new UMSProtobufFile(aFid, i, blockCount, null, content.length, null, block);
                res[i] = f;
            }
        }

        return res;
    }
}
