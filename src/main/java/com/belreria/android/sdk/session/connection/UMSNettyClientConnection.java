package com.belreria.android.sdk.session.connection;

import b.b.a.c_2;
import b.b.c.aj;
import b.b.c.ao;
import b.b.c.ap;
import b.b.c.aw;
import b.b.c.ay;
import b.b.c.az;
import b.b.c.b.a.a_2;
import b.b.c.bb;
import b.b.c.ce;
import b.b.d.b.k;

import com.dorviren.core.codec.UMSPackageCodec;
import com.dorviren.core.codec.UMSProtoPackageDecoder;
import com.dorviren.core.codec.UMSProtoPackageEncoder;
import com.dorviren.core.concurrent.UMSChannelFutureListenerPromise;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.packages.UMSPackage;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;

/**
 * Client connection that tracks the channel from the latest successful connect. State moves
 * through CONNECTING, CONNECTED and DISCONNECT, and a DESTROYED connection refuses to connect
 * again.
 */
public class UMSNettyClientConnection extends AbstractClientConnection implements UMSClientConnection {

    private c_2 bootstrap = new c_2();
    aj channel;

    private ce group;


    /**
     * Used by constructors that take no timeout: 30000 ms is 30 seconds.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30000;

    public UMSNettyClientConnection(){
        this(a_2.class, DEFAULT_CONNECT_TIMEOUT_MILLIS, null);
    }

    public UMSNettyClientConnection(final k sslContext){
        this(a_2.class, DEFAULT_CONNECT_TIMEOUT_MILLIS, sslContext);
    }

    public UMSNettyClientConnection(final int connectTimeout){
        this(a_2.class, connectTimeout, null);
    }

    public UMSNettyClientConnection(Class<? extends aj> clientClass) {
        this(clientClass, DEFAULT_CONNECT_TIMEOUT_MILLIS, null);
    }

    /**
     * Every new channel gets handlers in this order: the TLS handler if there is one, then the
     * decoder, the encoder, the codec, and last the state and dispatch handler.
     */
    public UMSNettyClientConnection(Class<? extends aj> clientClass, int connectTimeout, final k sslContext) {
        bootstrap.a(bb.d, connectTimeout);
        bootstrap.a(bb.y, true);
        // The group is created once per connection and released in doDestroy.
        group = new b.b.c.a.k(1);
        bootstrap.a(group).a(clientClass).a(new az<aj>() {
            @Override
            protected void initChannel(aj ch) {

                // sslContext is null for the no-arg, timeout-only and class-only constructors, so
                // those channels get no SslHandler.
                if (sslContext != null) {
                    ch.a().a(new SslHandler(sslContext.a(ch.b())));
                }


                ch.a().a(new UMSProtoPackageDecoder(false));
                ch.a().a(new UMSProtoPackageEncoder());
                ch.a().a(new UMSPackageCodec());

                // A new instance is built for each channel, and it reports itself as not sharable.
                ch.a().a(new ay() {
                    @Override
                    public boolean isSharable() {
                        return false;
                    }

                    @Override
                    public void channelActive(aw ctx) {
                        // The connect listener in doConnect also sets CONNECTED, so setState can
                        // receive CONNECTED twice for one connect.
                        setState(ConnectionState.CONNECTED);
                    }

                    @Override
                    public void channelRead(aw ctx, Object msg) {
                        // Messages that are not a UMSPackage are logged and dropped, not
                        // dispatched.
                        if (msg instanceof UMSPackage) {
                            onPackageReceive((UMSPackage) msg);
                        } else {
                            UMSLogger.warn("UMSNettyClientConnection", "unknown package:" + msg.getClass().getName());
                        }
                    }

                    @Override
                    public void channelInactive(aw ctx) {
                        setState(ConnectionState.DISCONNECT);
                    }

                    @Override
                    public void exceptionCaught(aw ctx, Throwable cause) {
                        // The cause is logged and then ctx.n().e() is called. Any exception from
                        // that call is ignored, so exceptionCaught never rethrows.
                        UMSLogger.error("UMSNettyClientConnection", cause);
                        try {
                            ctx.n().e();
                        } catch (Exception ignore) {

                        }
                    }
                });
            }
        });
    }

    @Override
    public UMSPromise<Boolean> connect(URI uri) {
        // Only the host and port of the URI are used. A URI without a port gives -1, and
        // InetSocketAddress rejects that with IllegalArgumentException.
        return connect(uri.getHost(), uri.getPort());
    }

    public UMSPromise<Boolean> connect(String host, int port) {
        return connect(new InetSocketAddress(host, port));
    }

    public UMSPromise<Boolean> connect(SocketAddress address) {
        // The returned promise resolves to the connect future's isSuccess(), so callers must check
        // the Boolean value.
        UMSChannelFutureListenerPromise promise = new UMSChannelFutureListenerPromise();
        doConnect(address).a((ap) promise);
        return promise.pipe(new UMSFunction<ao, Boolean>() {
            @Override
            public Boolean apply(ao input) {
                return input.isSuccess();
            }
        });
    }

    private ao doConnect(SocketAddress address) {
        // A destroyed connection throws here instead of returning a failed promise.
        if (state == ConnectionState.DESTROYED) {
            throw new IllegalStateException("can not reconnect a closed connection.");
        }

        // CONNECTING is set before the attempt. The listener then stores the new channel and sets
        // CONNECTED, or sets DISCONNECT on failure.
        setState(ConnectionState.CONNECTING);
        return bootstrap.a(address).a(new ap() {
            @Override
            public void operationComplete(ao future) {
                if (future.isSuccess()) {
                    channel = future.d();
                    setState(ConnectionState.CONNECTED);
                } else {
                    setState(ConnectionState.DISCONNECT);
                }
            }
        });
    }

    @Override
    public UMSPromise<Boolean> send(UMSPackage umsPackage) {
        if(UMSLogger.isDebugEnabled()){
            UMSLogger.debug("ClientConnection", "send package:" + umsPackage.getType());
        }

        // When not connected, only a warning is logged and the write is still attempted.
        if (!isConnected()) {
            UMSLogger.warn("ClientConnection", "send message on connection closed.");
        }

        UMSChannelFutureListenerPromise promise = new UMSChannelFutureListenerPromise();
        channel.a(umsPackage).a((ap) promise);
        return promise.pipe(new UMSFunction<ao, Boolean>() {
            @Override
            public Boolean apply(ao input) {
                return input.isSuccess();
            }
        });
    }

    @Override
    public UMSPromise<Boolean> disconnect() {
        UMSPromise<Boolean> promise;

        // With no channel, or when channel.y() is false, this resolves true at once and leaves
        // state unchanged.
        if (channel == null || !channel.y()) {
            promise = UMSDefaultPromise.resolvedPromise(true);
        } else {
            final UMSDefaultPromise<Boolean> disconnectPromise = new UMSDefaultPromise<>();
            promise = disconnectPromise;
            channel.g().a(new ap() {
                @Override
                public void operationComplete(ao future) {
                    // DISCONNECT is set whether or not the close succeeded.
                    setState(ConnectionState.DISCONNECT);
                    if (future.isSuccess()) {
                        disconnectPromise.resolve(true);
                    } else {
                        disconnectPromise.reject(future.cause());
                    }
                }
            });
        }
        return (UMSPromise<Boolean>) promise;
    }

    @Override
    protected void doDestroy() {
        bootstrap = null;
        if (group != null) {
            group.j();
        }
    }

    @Override
    public String remoteAddress() {
        // Returns "unconnected" only before the first successful connect. After a disconnect it
        // still reports the last channel.
        return channel != null ? channel.e().toString() : "unconnected";
    }
}
