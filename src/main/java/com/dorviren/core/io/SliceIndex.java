/*
 * Immutable entry that locates one slice in a data file by ID, byte offset and size. It is stored
 * as 16 big-endian bytes ending in a zero reserved int.
 */
package com.dorviren.core.io;

import java.nio.ByteBuffer;

public class SliceIndex {

    public final int sid;

    public final int offset;

    public final int size;

    public SliceIndex(int aSID, int aOffset, int aSize) {
        sid = aSID;
        offset = aOffset;
        size = aSize;
    }

    /**
     * Consumes 16 bytes from the buffer's position, so consecutive records can be read from one
     * buffer.
     */
    public SliceIndex(ByteBuffer selectedKeys) {
        this.sid = selectedKeys.getInt();
        this.offset = selectedKeys.getInt();
        this.size = selectedKeys.getInt();

        // skip the reserved field
        selectedKeys.getInt();
    }

    public byte[] toBytes() {
        ByteBuffer buf = ByteBuffer.allocate(16);
        buf.putInt(sid);
        buf.putInt(offset);
        buf.putInt(size);
        buf.putInt(0);

        return buf.array();
    }

}
