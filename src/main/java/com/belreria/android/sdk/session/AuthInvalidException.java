/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.belreria.android.sdk.session;

/**
 * 此异常表明客户端认证授权无效
 */
public class AuthInvalidException extends RuntimeException {

    public AuthInvalidException(String msg) {
        super(msg);
    }

}
