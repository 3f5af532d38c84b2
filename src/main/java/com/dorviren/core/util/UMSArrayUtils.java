package com.dorviren.core.util;

import org.apache.commons.lang.ArrayUtils;

/**
 * Array helpers on top of commons-lang ArrayUtils.
 */
public class UMSArrayUtils extends ArrayUtils {

    /**
     * Cuts data into blocks of blockSize bytes; the last block holds the rest and may be shorter.
     */
    public static byte[][] split(byte[] data, int blockSize) {
        if (blockSize <= 0) {
            throw new IllegalArgumentException("block size must be positive: " + blockSize);
        }
        int count = (data.length + blockSize - 1) / blockSize;
        byte[][] blocks = new byte[count][];
        for (int i = 0; i < count; i++) {
            int start = i * blockSize;
            blocks[i] = subarray(data, start, Math.min(start + blockSize, data.length));
        }
        return blocks;
    }

    public static String[] subarray(String[] array, int startIndexInclusive, int endIndexExclusive) {
        return (String[]) subarray((Object[]) array, startIndexInclusive, endIndexExclusive);
    }
}
