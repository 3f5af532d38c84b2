/*
 * One shared instance comes from getInstance. The private constructor blocks other instances, so
 * its stack trace is fixed when the class is initialized.
 */
package com.belreria.android.sdk.session.connection;

/**
 * 客户端连接建立过程中错误
 */
public class ClientConnectionException extends RuntimeException {

    private static ClientConnectionException ourInstance = new ClientConnectionException();

    public static ClientConnectionException getInstance() {
        return ourInstance;
    }

    private ClientConnectionException() {
    }
}
