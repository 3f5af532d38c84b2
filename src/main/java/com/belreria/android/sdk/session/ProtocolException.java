package com.belreria.android.sdk.session;

import b.b.d.a.c_2;

/**
 * 此异常表明gateway返回的协议信息不合法
 */
public class ProtocolException extends c_2 {

    /**
     * Carries only a message describing the invalid protocol data.
     */
    public ProtocolException(String message) {
        super(message);
    }
}
