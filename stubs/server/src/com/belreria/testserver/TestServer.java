// Server replacement for this project's tests and start: starts and stops the whole server (the
// HTTP /command/* front end and the TCP gateway, both on 127.0.0.1) over state seeded from a data file.
package com.belreria.testserver;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSUser;
import com.dorviren.proto.DorviRenProto;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The server replacement. Settings (system properties by default):
 * <ul>
 * <li>{@code testserver.http.port} — HTTP API port, 0 (default) = any free port</li>
 * <li>{@code testserver.gateway.port} — gateway port, 0 (default) = any free port</li>
 * <li>{@code testserver.heartbeat} — heartbeat interval in seconds (default 30)</li>
 * <li>{@code testserver.seed} — seed data file (default: the class-path resource /server-seed.json)</li>
 * </ul>
 * The app reaches it with Env.CUSTOM and pref_key_custom_host / pref_key_file_host = {@link #getApiHost()};
 * login results point it at {@link #getGatewayUrl()}.
 */
public class TestServer {

    public static final String HTTP_PORT = "testserver.http.port";
    public static final String GATEWAY_PORT = "testserver.gateway.port";
    public static final String HEARTBEAT = "testserver.heartbeat";
    public static final String SEED = "testserver.seed";

    private static final String TOKEN_PREFIX = "BelreriaAuth ";

    private final Properties settings;
    private ServerState state;
    private Commands commands;
    private Gateway gateway;
    private HttpServer http;
    private int httpPort;
    private int gatewayPort;

    public TestServer() {
        this(System.getProperties());
    }

    public TestServer(Properties settings) {
        this.settings = settings;
    }

    public synchronized TestServer start() throws IOException, InterruptedException {
        gateway = new Gateway(Integer.parseInt(settings.getProperty(HEARTBEAT, "30")));
        state = new ServerState(gateway);
        state.seed(UMSJSONObject.fromString(readSeed()));
        commands = new Commands(state, gateway);
        gatewayPort = gateway.start(Integer.parseInt(settings.getProperty(GATEWAY_PORT, "0")), state, commands);
        commands.gatewayUrl = getGatewayUrl();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty(HTTP_PORT, "0"))), 0);
        http.createContext("/command/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleCommand(exchange);
            }
        });
        commands.files.serve(http);
        commands.users.serve(http);
        http.start();
        httpPort = http.getAddress().getPort();
        log("started: api " + getApiHost() + ", gateway " + getGatewayUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
        log("stopped");
    }

    public int getHttpPort() {
        return httpPort;
    }

    /** The value for pref_key_custom_host and pref_key_file_host. */
    public String getApiHost() {
        return "http://127.0.0.1:" + httpPort;
    }

    public String getGatewayUrl() {
        return "umsgw://127.0.0.1:" + gatewayPort;
    }

    /** The last login code sent to this email (the one written to the log), or null. */
    public String getLoginCode(String email) {
        synchronized (state) {
            return state.codes.get(email.toLowerCase());
        }
    }

    /** The {type, pushToken} the device (udid) registered with push.register for the user, or null. */
    public String[] getPushToken(String email, String udid) {
        synchronized (state) {
            UMSUser user = state.userByEmail(email);
            Map<String, String[]> devices = user == null ? null : state.pushTokens.get(user.getObjectID());
            return devices == null ? null : devices.get(udid);
        }
    }

    /** The value the user last sent for a setting with user_setting.update, or null. */
    public String getUserSetting(String email, String key) {
        synchronized (state) {
            UMSUser user = state.userByEmail(email);
            UMSJSONObject settings = user == null ? null : state.settings.get(user.getObjectID());
            return settings == null ? null : settings.getValueAsString(key);
        }
    }

    /** Publishes an app release: /version.json then offers it and the build history lists it. */
    public void publishRelease(String version, int build, String changelog) {
        commands.users.publish(getApiHost(), version, build, changelog);
    }

    /** The app status (APP_FOREGROUND / APP_BACKGROUND) the user's online sessions last sent, or null. */
    public String getAppStatus(String email) {
        synchronized (state) {
            UMSUser user = state.userByEmail(email);
            List<Gateway.Session> sessions = user == null ? null : gateway.online.get(user.getObjectID());
            String status = null;
            for (int i = 0; sessions != null && i < sessions.size(); i++) {
                status = sessions.get(i).appStatus == null ? status : sessions.get(i).appStatus.name();
            }
            return status;
        }
    }

    /** Revokes every token of the user and sends KICK_OUT to the user's online sessions. */
    public void kickOut(String email) {
        synchronized (state) {
            UMSUser user = state.userByEmail(email);
            if (user != null) {
                for (String token : state.revokeTokens(user.getObjectID(), null)) {
                    gateway.kickout(token);
                }
            }
        }
    }

    private String readSeed() throws IOException {
        String path = settings.getProperty(SEED);
        if (path != null) {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
        InputStream in = TestServer.class.getResourceAsStream("/server-seed.json");
        if (in == null) {
            throw new IOException("no seed: set " + SEED + " or put server-seed.json on the class path");
        }
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * POST with a JSON object of parameters, or GET without; "Authorization: BelreriaAuth token".
     * Always answers 200 with an application/proto-buf CommandResult (the client ignores the status).
     */
    private void handleCommand(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring("/command/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String token = token(exchange);
            DorviRenProto.UMSProtoCommandResult result;
            if (body.isEmpty()) {
                result = commands.execute(name, new HashMap<String, Object>(), token);
            } else if (UMSJSONObject.isJSONObject(body)) {
                result = commands.execute(name, UMSJSONObject.fromString(body), token);
            } else {
                result = Commands.result(400, ByteString.copyFromUtf8("body is not a JSON object"));
            }
            String requestID = exchange.getRequestHeaders().getFirst("X-RequestID");
            if (requestID != null) {
                exchange.getResponseHeaders().set("X-RequestID", requestID);
            }
            send(exchange, 200, UMSContentType.APPLICATION_PB.toString(), result.toByteArray());
        } finally {
            exchange.close();
        }
    }

    /** The token of an "Authorization: BelreriaAuth token" header, or null. */
    static String token(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith(TOKEN_PREFIX) ? auth.substring(TOKEN_PREFIX.length()).trim() : null;
    }

    /** Answers with the status, the Content-Type and the whole body, then ends the exchange. */
    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static void log(String message) {
        System.out.println("[testserver] " + message);
    }

    /** Starts the server with the system-property settings and runs until the process ends. */
    public static void main(String[] args) throws Exception {
        final TestServer server = new TestServer().start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        Thread.currentThread().join();
    }
}
