/*
 * Subclasses Netty's DecoderException, so handlers catching DecoderException also catch it.
 */
package com.belreria.android.sdk.session;

import io.netty.handler.codec.DecoderException;

/**
 * 此异常表明gateway返回的协议信息不合法
 */
public class ProtocolException extends DecoderException {

    public ProtocolException(String message) {
        super(message);
    }
}
