// Server replacement for this project's tests and start: the TCP gateway. It speaks the project's own
// frame codec and packages (HANDSHAKE -> HANDSHAKE_ACK, HEARTBEAT every interval, PING -> PONG,
// REQUEST -> RESPONSE with a CommandResult, NOTICEs pushed to online sessions).
package com.belreria.testserver;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.codec.UMSPackageCodec;
import com.dorviren.core.codec.UMSProtoPackageDecoder;
import com.dorviren.core.codec.UMSProtoPackageEncoder;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.packages.KickoutBody;
import com.dorviren.core.packages.UMSHandshake;
import com.dorviren.core.packages.UMSHandshakeACK;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.packages.UMSPackage;
import com.dorviren.core.packages.UMSPackageType;
import com.dorviren.core.packages.UMSRequest;
import com.dorviren.core.packages.UMSResponse;
import com.dorviren.proto.DorviRenProto;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.ScheduledFuture;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class Gateway implements ServerState.Notifier {

    static final String SERVER_ID = "testserver-1";

    /** An authorized connection of one device. */
    static final class Session {
        final Channel channel;
        final String uid;
        final String token;
        final String sessionID;
        final DeviceInfo deviceInfo;
        final long createDate = System.currentTimeMillis();
        /** The last app status notice (APP_BACKGROUND / APP_FOREGROUND) the client sent, or null. */
        volatile UMSNoticeType appStatus;

        Session(Channel channel, String uid, String token, String sessionID, DeviceInfo deviceInfo) {
            this.channel = channel;
            this.uid = uid;
            this.token = token;
            this.sessionID = sessionID;
            this.deviceInfo = deviceInfo;
        }
    }

    private static final DorviRenProto.UMSProtoPackage HEARTBEAT = new UMSPackage(UMSPackageType.HEARTBEAT).toProto();
    private static final DorviRenProto.UMSProtoPackage PONG = new UMSPackage(UMSPackageType.PONG).toProto();

    /** uid -> online sessions; guarded by the state lock. */
    final Map<String, List<Session>> online = new HashMap<String, List<Session>>();
    private final AtomicInteger sessionCounter = new AtomicInteger();
    private final int heartbeatSeconds;
    private ServerState state;
    private Commands commands;
    private EventLoopGroup boss;
    private EventLoopGroup workers;
    private Channel serverChannel;

    Gateway(int heartbeatSeconds) {
        this.heartbeatSeconds = heartbeatSeconds;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    int start(int port, ServerState state, Commands commands) throws InterruptedException {
        this.state = state;
        this.commands = commands;
        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup(2);
        serverChannel = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new UMSProtoPackageDecoder(false), new UMSProtoPackageEncoder(), new UMSPackageCodec(),
                                new Handler());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    void stop() {
        if (serverChannel != null) {
            serverChannel.close().awaitUninterruptibly();
            boss.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
            workers.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly();
            serverChannel = null;
        }
    }

    /** Called under the state lock; the package is encoded now, so later edits don't leak in. */
    @Override
    public void push(String uid, UMSNotice notice) {
        List<Session> sessions = online.get(uid);
        if (sessions == null) {
            return;
        }
        DorviRenProto.UMSProtoPackage pkg = new UMSPackage(notice).toProto();
        for (Session session : sessions) {
            // a logged-out token gets nothing more
            if (state.tokens.containsKey(session.token)) {
                session.channel.writeAndFlush(pkg);
            }
        }
    }

    /** Sends KICK_OUT to every session of the token. Called under the state lock. */
    void kickout(String token) {
        for (List<Session> sessions : online.values()) {
            for (Session session : sessions) {
                if (session.token.equals(token)) {
                    UMSNotice notice = new UMSNotice(session.uid, UMSNoticeType.KICK_OUT, new KickoutBody(true));
                    session.channel.writeAndFlush(new UMSPackage(notice).toProto());
                }
            }
        }
    }

    private final class Handler extends SimpleChannelInboundHandler<UMSPackage> {
        private Session session;
        private ScheduledFuture<?> heartbeat;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, UMSPackage pkg) {
            switch (pkg.getType()) {
                case HANDSHAKE:
                    handshake(ctx, (UMSHandshake) pkg.getBody());
                    break;
                case PING:
                    ctx.writeAndFlush(PONG);
                    break;
                case REQUEST:
                    request(ctx, (UMSRequest) pkg.getBody());
                    break;
                case NOTICE:
                    // client NOTICEs (APP_BACKGROUND / APP_FOREGROUND) need no answer; the session keeps the last
                    if (session != null) {
                        session.appStatus = ((UMSNotice) pkg.getBody()).getType();
                    }
                    break;
                default:
                    break;
            }
        }

        private void handshake(final ChannelHandlerContext ctx, UMSHandshake handshake) {
            UMSHandshakeACK ack = new UMSHandshakeACK();
            ack.setHeartBeatInterval(heartbeatSeconds);
            ack.setSystemTime(System.currentTimeMillis());
            ack.setServerID(SERVER_ID);
            ack.setSessionID("gw" + sessionCounter.incrementAndGet());
            String token = handshake.getToken();
            synchronized (state) {
                String uid = state.uidOf(token);
                if (uid == null) {
                    ack.setCode(401);
                    ack.setMessage("token invalid or expired");
                    ack.setToken(token == null ? "" : token);
                } else {
                    removeSession();
                    // a reconnect of the same device replaces its old connection
                    for (Session old : new ArrayList<Session>(sessionsOf(uid))) {
                        if (old.token.equals(token)) {
                            sessionsOf(uid).remove(old);
                            old.channel.close();
                        }
                    }
                    session = new Session(ctx.channel(), uid, token, ack.getSessionID(), handshake.getDeviceInfo());
                    sessionsOf(uid).add(session);
                    ack.setCode(0);
                    ack.setToken(token);
                }
                // written inside the lock, so no notice can overtake the ACK
                ctx.writeAndFlush(new UMSPackage(ack).toProto());
            }
            if (session != null && heartbeat == null) {
                heartbeat = ctx.executor().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        ctx.writeAndFlush(HEARTBEAT);
                    }
                }, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
            }
        }

        private void request(ChannelHandlerContext ctx, UMSRequest request) {
            String uri = request.getUri();
            String name = uri.startsWith("/command/") ? uri.substring("/command/".length()) : uri;
            DorviRenProto.UMSProtoCommandResult result =
                    commands.execute(name, request.getParameters(), session == null ? null : session.token);
            UMSResponse response = new UMSResponse(UMSContentType.APPLICATION_PB, request.getRequestID(), uri,
                    Collections.<String, String>emptyMap(), result.toByteArray());
            ctx.writeAndFlush(new UMSPackage(response).toProto());
        }

        private List<Session> sessionsOf(String uid) {
            List<Session> sessions = online.get(uid);
            if (sessions == null) {
                sessions = new ArrayList<Session>();
                online.put(uid, sessions);
            }
            return sessions;
        }

        private void removeSession() {
            if (session != null) {
                sessionsOf(session.uid).remove(session);
                session = null;
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (heartbeat != null) {
                heartbeat.cancel(false);
            }
            synchronized (state) {
                removeSession();
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            TestServer.log("gateway connection " + ctx.channel().remoteAddress() + " closed: " + cause);
            ctx.close();
        }
    }
}
