/*
 * Returns a client connection suited to the given gateway URI.
 */
package com.belreria.android.sdk.session.connection;

import java.net.URI;

public interface ConnectionFactory {

    UMSClientConnection getConnection(URI gatewayUri);
}
