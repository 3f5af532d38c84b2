package com.dorviren.core.util;

/**
 * Image formats recognised by the magic bytes at the start of the file.
 */
public enum ImageType {

    JPEG("jpg", 0xFF, 0xD8, 0xFF),
    PNG("png", 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A),
    GIF("gif", 'G', 'I', 'F', '8'),
    BMP("bmp", 'B', 'M');

    private final String suffix;

    private final int[] magic;

    ImageType(String suffix, int... magic) {
        this.suffix = suffix;
        this.magic = magic;
    }

    /**
     * True when header starts with this format's magic bytes.
     */
    public boolean isType(byte[] header) {
        if (header == null || header.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((header[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    public String getSuffix() {
        return suffix;
    }
}
