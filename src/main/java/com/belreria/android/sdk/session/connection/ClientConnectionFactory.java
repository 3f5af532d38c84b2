/*
 * Builds client connections by gateway URI scheme. A static table maps the GW protocol's plain
 * schema to a plain Netty connection, and its secure schema to one built with a client SSL
 * context. getConnection looks up the scheme and creates a new connection on each call.
 */
package com.belreria.android.sdk.session.connection;

import io.netty.handler.ssl.SslContext;

import com.dorviren.core.Protocol;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class ClientConnectionFactory implements ConnectionFactory {

    private static ConnectionFactory instance;

    /**
     * Creates the shared factory on the first call and returns that same one afterwards.
     */
    public static ConnectionFactory getInstance() {
        if (instance == null) {
            instance = new ClientConnectionFactory();
        }
        return instance;
    }

    protected static Map<String, ConnectionCreator> creators = new HashMap<String, ConnectionCreator>();
    static {
        ConnectionCreator protobufTcpCreator = new ConnectionCreator() {
            @Override
            public UMSClientConnection createConnection() {
                return new UMSNettyClientConnection();
            }
        };

        ConnectionCreator protobufTcpSSLCreator = new ConnectionCreator() {
            @Override
            public UMSClientConnection createConnection() {
                try {
                    // A failure while building the SSL context is rethrown as an unchecked
                    // exception, so it reaches the caller of getConnection.
                    SslContext sslCtx = SslContext.newClientContext();
                    return new UMSNettyClientConnection(sslCtx);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };

        creators.put(Protocol.GW.getSchema(), protobufTcpCreator);
        creators.put(Protocol.GW.getSecureSchema(), protobufTcpSSLCreator);
    }

    @Override
    public UMSClientConnection getConnection(URI uri) {
        // The lookup matches the scheme exactly as written in the URI. A URI with an unregistered
        // scheme, or with none, throws UnsupportedOperationException.
        ConnectionCreator creator = creators.get(uri.getScheme());
        if (creator == null) {
            throw new UnsupportedOperationException("unsupported schema uri:" + uri);
        }
        return creator.createConnection();
    }

    public interface ConnectionCreator {

        UMSClientConnection createConnection();
    }

}
