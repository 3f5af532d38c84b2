/*
 * Runs one client TCP connection over Netty, with TLS when an SslContext is given, and exchanges
 * UMSPackage objects with the peer. The constructor sets up a one-thread event loop and a pipeline
 * of optional SslHandler, decoder, encoder and package codec, then an inbound handler that turns
 * channel events into connection states and passes decoded packages to onPackageReceive. Every
 * connect overload ends in doConnect, which refuses a DESTROYED connection, sets CONNECTING and
 * keeps the channel on success; send, disconnect and remoteAddress then use that stored channel.
 * Netty ChannelFutures are handed back as UMSPromise<Boolean> objects by piping them through
 * isSuccess. doDestroy shuts down the event loop group.
 */
package com.belreria.android.sdk.session.connection;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandler;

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

public class UMSNettyClientConnection extends AbstractClientConnection implements UMSClientConnection {

    /**
     * Built once in the constructor and reused for every connect call; doDestroy sets it to null.
     */
    private Bootstrap bootstrap = new Bootstrap();
    /**
     * Package-private and null until the first successful connect; each later successful connect
     * replaces it.
     */
    Channel channel;

    /**
     * A single-thread group created per instance, so every I/O operation and handler callback for
     * this connection runs on that one thread.
     */
    private EventLoopGroup group;


    /**
     * 30000 ms, that is 30 seconds, applied as CONNECT_TIMEOUT_MILLIS.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30000;

    /**
     * Each shorter constructor delegates to the full one, using NioSocketChannel, the default
     * timeout and no TLS wherever an argument is not given.
     */
    public UMSNettyClientConnection(){
        this(NioSocketChannel.class, DEFAULT_CONNECT_TIMEOUT_MILLIS, null);
    }

    public UMSNettyClientConnection(final SslContext sslContext){
        this(NioSocketChannel.class, DEFAULT_CONNECT_TIMEOUT_MILLIS, sslContext);
    }

    public UMSNettyClientConnection(final int connectTimeout){
        this(NioSocketChannel.class, connectTimeout, null);
    }

    public UMSNettyClientConnection(Class<? extends Channel> clientClass) {
        this(clientClass, DEFAULT_CONNECT_TIMEOUT_MILLIS, null);
    }

    /**
     * A null sslContext means plain TCP; clientClass has to be a channel type that the NIO event
     * loop group created here can register.
     */
    public UMSNettyClientConnection(Class<? extends Channel> clientClass, int connectTimeout, final SslContext sslContext) {
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
        // Disabling Nagle's algorithm sends small packages at once instead of holding them back to
        // be combined.
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        group = new NioEventLoopGroup(1);
        // initChannel runs for every new channel, so each connect attempt gets a fresh pipeline
        // with new handler instances.
        bootstrap.group(group).channel(clientClass).handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {

                // SslHandler goes first so that inbound bytes are decrypted before the decoder
                // sees them and encoded output is encrypted last.
                if (sslContext != null) {
                    ch.pipeline().addLast(new SslHandler(sslContext.newEngine(ch.alloc())));
                }


                // Inbound data passes the decoder, then the codec, then the adapter; outbound
                // writes start at the tail and pass the codec, then the encoder.
                ch.pipeline().addLast(new UMSProtoPackageDecoder(false));
                ch.pipeline().addLast(new UMSProtoPackageEncoder());
                ch.pipeline().addLast(new UMSPackageCodec());

                ch.pipeline().addLast(new ChannelInboundHandlerAdapter() {
                    @Override
                    public boolean isSharable() {
                        // Not sharable, which matches initChannel creating a new adapter for each
                        // channel.
                        return false;
                    }

                    @Override
                    public void channelActive(ChannelHandlerContext ctx) {
                        // doConnect's listener also sets CONNECTED on success, so this state can
                        // be set twice for a single connect.
                        setState(ConnectionState.CONNECTED);
                    }

                    @Override
                    public void channelRead(ChannelHandlerContext ctx, Object msg) {
                        // Any message the codecs did not turn into a UMSPackage is logged and
                        // dropped.
                        if (msg instanceof UMSPackage) {
                            onPackageReceive((UMSPackage) msg);
                        } else {
                            UMSLogger.warn("UMSNettyClientConnection", "unknown package:" + msg.getClass().getName());
                        }
                    }

                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) {
                        // Fires for both local and remote closes, so a drop by the server also
                        // leads to DISCONNECT.
                        setState(ConnectionState.DISCONNECT);
                    }

                    @Override
                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                        // The cause is logged and then ctx.close().sync() is called. Any exception from
                        // that call is ignored, so exceptionCaught never rethrows.
                        UMSLogger.error("UMSNettyClientConnection", cause);
                        try {
                            ctx.close().sync();
                        } catch (Exception ignore) {

                        }
                    }
                });
            }
        });
    }

    @Override
    public UMSPromise<Boolean> connect(URI uri) {
        // getPort returns -1 for a URI without an explicit port, and InetSocketAddress rejects -1
        // with IllegalArgumentException.
        return connect(uri.getHost(), uri.getPort());
    }

    public UMSPromise<Boolean> connect(String host, int port) {
        // This InetSocketAddress constructor tries to resolve the host name on the caller's
        // thread.
        return connect(new InetSocketAddress(host, port));
    }

    public UMSPromise<Boolean> connect(SocketAddress address) {
        // The promise completes when the connect future does; pipe maps that completed
        // ChannelFuture to its isSuccess value.
        UMSChannelFutureListenerPromise promise = new UMSChannelFutureListenerPromise();
        doConnect(address).addListener((ChannelFutureListener) promise);
        return promise.pipe(new UMSFunction<ChannelFuture, Boolean>() {
            @Override
            public Boolean apply(ChannelFuture input) {
                return input.isSuccess();
            }
        });
    }

    private ChannelFuture doConnect(SocketAddress address) {
        // On a destroyed connection this throws straight away from connect, not through the
        // returned promise.
        if (state == ConnectionState.DESTROYED) {
            throw new IllegalStateException("can not reconnect a closed connection.");
        }

        setState(ConnectionState.CONNECTING);
        // Netty notifies listeners in the order they were added, so the channel and state are
        // updated here before the caller's promise in connect completes.
        return bootstrap.connect(address).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();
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

        // Only a warning: the write is still tried on the stored channel.
        if (!isConnected()) {
            UMSLogger.warn("ClientConnection", "send message on connection closed.");
        }

        UMSChannelFutureListenerPromise promise = new UMSChannelFutureListenerPromise();
        // The returned value reports whether Netty wrote and flushed the package.
        channel.writeAndFlush(umsPackage).addListener((ChannelFutureListener) promise);
        return promise.pipe(new UMSFunction<ChannelFuture, Boolean>() {
            @Override
            public Boolean apply(ChannelFuture input) {
                return input.isSuccess();
            }
        });
    }

    @Override
    public UMSPromise<Boolean> disconnect() {
        UMSPromise<Boolean> promise;

        // With no channel, or when channel.isActive() is false, this resolves true at once and leaves
        // state unchanged.
        if (channel == null || !channel.isActive()) {
            promise = UMSDefaultPromise.resolvedPromise(true);
        } else {
            final UMSDefaultPromise<Boolean> disconnectPromise = new UMSDefaultPromise<>();
            promise = disconnectPromise;
            // State becomes DISCONNECT whether the close succeeded or not; on failure the promise
            // is rejected with the cause.
            channel.close().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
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
        // After this the instance cannot connect again, and shutting down the group releases its
        // event loop thread.
        bootstrap = null;
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    @Override
    public String remoteAddress() {
        // Gives "unconnected" before any successful connect, otherwise the remote address of the
        // stored channel.
        return channel != null ? channel.remoteAddress().toString() : "unconnected";
    }
}
