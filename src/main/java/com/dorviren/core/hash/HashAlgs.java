/*
 * Hashes string or byte keys by a chosen algorithm. NONE takes Java's own hash code through
 * Math.abs, and CRC32 computes a checksum with one CRC32 instance per thread. Both constants
 * override both methods; the base methods only throw.
 */
package com.dorviren.core.hash;

import java.util.Arrays;
import java.util.zip.CRC32;

public enum HashAlgs {
    NONE {
        @Override
        public long getHash(String key) {
            return Math.abs(key.hashCode());
        }

        @Override
        public long getHash(byte[] key) {
            return Math.abs(Arrays.hashCode(key));
        }
    }, CRC32 {

        // CRC32 is mutated by reset and update, so each thread gets its own instance and
        // concurrent calls never share one.
        private final ThreadLocal<CRC32> crc32Local =
                new ThreadLocal<CRC32>() {
                    @Override protected synchronized CRC32 initialValue() {
                        return new CRC32();
                    }
                };

        @Override
        public long getHash(String key) {
            CRC32 crc32 = crc32Local.get();
            // Reset clears what this thread's previous call left, so the value covers only this
            // key; it is an unsigned 32-bit result held in a long, from 0 to 4294967295.
            crc32.reset();
            // getBytes uses the platform default charset, so hashes of non-ASCII keys depend on
            // that setting.
            crc32.update(key.getBytes());

            return crc32.getValue();
        }

        @Override
        public long getHash(byte[] key) {
            CRC32 crc32 = crc32Local.get();
            crc32.reset();
            crc32.update(key);

            return crc32.getValue();
        }

    };

    public long getHash(String key) {
        throw new IllegalArgumentException("hash alg not supported: " + this);
    }

    public long getHash(byte[] key) {
        throw new IllegalArgumentException("hash alg not supported: " + this);
    }
}
