/*
 * Netty decoder exception signalling a malformed frame or an invalid package.
 */
package com.dorviren.core.codec;

import io.netty.handler.codec.DecoderException;

public class ProtocolException extends DecoderException {
    public ProtocolException(String message) {
        super(message);
    }
}
