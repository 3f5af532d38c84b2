/*
 * Names the five states a connection can report.
 */
package com.dorviren.core.connection;

public enum ConnectionState {


    CONNECTING,

    CONNECTED,

    DISCONNECT,

    DESTROYED,

    AUTHORIZED;

}
