package com.dorviren.core.codec;

import b.b.d.a.c_2;

public class ProtocolException extends c_2 {
    public ProtocolException(String message) {
        super(message);
    }
}
