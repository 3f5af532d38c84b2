/*
 * Decodes byte arrays into strings with a charset name fixed at construction, UTF-8 by default,
 * and leaves the decoding to UMSStringUtils.fromBytes.
 */
package com.dorviren.core.function;

import com.dorviren.core.util.UMSStringUtils;

public class UMSByteToStringFunction implements UMSFunction<byte[], String> {

    private String charset = "UTF-8";

    public UMSByteToStringFunction() {
    }

    public UMSByteToStringFunction(String charset) {
        this.charset = charset;
    }

    @Override
    public String apply(byte[] input) {
        return UMSStringUtils.fromBytes(input, charset);
    }
}
