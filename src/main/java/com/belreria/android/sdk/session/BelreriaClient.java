/*
 * Client-side session for a remote service. It logs in over HTTP, then opens a socket connection
 * and authenticates it with a handshake carrying the login token. From then on it sends commands
 * either over HTTP (shortRequest) or over the socket (longRequest), with a RequestStrategy
 * choosing between them. Incoming socket packages enter through onPackageReceive, which resolves
 * pending socket requests by request ID, completes the handshake and ping promises, and passes
 * sync change sets to the sync manager and other notices to a handler. The loginResult field is
 * the shared state most paths read: auth checks, the handshake and every upload use its token, so
 * the required order is login (or setLoginResult), then connect, then authorized commands.
 * reconnect and reconnectIfNecessary rebuild the socket later, guarded by the connecting flag.
 */
package com.belreria.android.sdk.session;

import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.connection.ClientConnectionException;
import com.belreria.android.sdk.session.connection.ConnectionFactory;
import com.belreria.android.sdk.session.connection.UMSClientConnection;
import com.belreria.android.sdk.session.http.OkResponseToStringFunction;
import com.belreria.android.sdk.session.http.OkResponseToUMSResponseFunction;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.belreria.android.sdk.session.http.UploadProgressListener;
import com.belreria.android.sdk.session.http.UploadResultConvert;
import com.belreria.android.sdk.sync.ClientSyncDelegate;
import com.belreria.android.sdk.sync.ClientSyncListener;
import com.belreria.android.sdk.sync.ClientSyncManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.dorviren.core.Protocol;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.function.UMSResponseToCommandResultFunction;
import com.dorviren.core.function.UMSStringToJSONFunction;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.packages.LoginResult;
import com.dorviren.core.packages.UMSFile;
import com.dorviren.core.packages.UMSHandshake;
import com.dorviren.core.packages.UMSHandshakeACK;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.packages.UMSPackage;
import com.dorviren.core.packages.UMSPackageType;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.packages.UMSRequest;
import com.dorviren.core.packages.UMSResponse;
import com.dorviren.core.packages.UMSUploadResult;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.util.ImageType;
import com.dorviren.core.util.UMSRequestIDGenerator;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.core.util.UMSTimebaseRequestIDGenerator;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 端接入
 */
public class BelreriaClient implements UMSPackageHandler {
    /**
     * The trailing space is part of the scheme, so the Authorization header reads "BelreriaAuth "
     * followed directly by the token.
     */
    public static final String TOKEN_HEADER = "BelreriaAuth ";
    /**
     * Header name that carries TOKEN_HEADER plus the current login token on HTTP commands and
     * uploads.
     */
    public static final String AUTHORIZATION = "Authorization";
    private static final int SLICE_LENGTH = 65536;
    /**
     * Timeout in milliseconds for both the handshake promise and each socket request; with 60000,
     * a request that gets no reply is rejected after one minute.
     */
    protected long defaultTimeout = 60000;
    DeviceInfo deviceInfo;
    UMSClientConnection connection;
    /**
     * Last app status the server was told about; notifyAppStatus changes it only after its notice
     * has been sent successfully.
     */
    AppStatus appStatus = AppStatus.APP_FOREGROUND;
    /**
     * Last connection state passed through notifyConnectionStateChange; isAuthorized compares it
     * with AUTHORIZED.
     */
    ConnectionState currentConnectionSate;
    /**
     * Pending socket requests keyed by request ID. longRequest adds an entry before sending and
     * removes it once the promise settles, and handleResponse looks replies up here.
     */
    ConcurrentHashMap<String, UMSDefaultPromise<UMSResponse>> requestPromises = new ConcurrentHashMap<>();
    /**
     * Result of the last login or setLoginResult. Its token goes into the Authorization header and
     * the handshake; while it is null every needAuth command is rejected and connect rejects.
     */
    LoginResult loginResult;
    long startHandshakeTime;
    /**
     * Seeded with the device UDID at construction and replaced by one seeded with the session ID
     * after each handshake ACK; it fills in blank request IDs.
     */
    protected UMSRequestIDGenerator requestIDGenerator;
    /**
     * Promise for the current handshake; connect hands back this same promise while it is pending
     * instead of opening a second connection.
     */
    UMSDefaultPromise<LoginResult> handshakePromise;
    /**
     * Promise for the outstanding ping, settled by handlePong, by a failed send, or by its 10
     * second timeout.
     */
    UMSDefaultPromise<Void> pingPromise;
    /**
     * True while a connect or reconnect is in progress; reconnectIfNecessary returns at once while
     * it is set.
     */
    boolean connecting = false;
    /**
     * connection状态监听器
     */
    ConnectionStateListener socketConnectionStateListener = new ConnectionStateListener() {
        @Override
        public void onStateChange(ConnectionState oldState, ConnectionState newState) {
            // The connection's own previous state is stored first, so notifyConnectionStateChange
            // reports the pair oldState to newState exactly as the socket saw it.
            currentConnectionSate = oldState;
            notifyConnectionStateChange(newState);
        }
    };
    private Protocol protocol;
    private Env env;
    private String email;
    private boolean ssl;
    private ConnectionStateListener connectionListener;
    private ConnectionFactory connectionFactory;
    private UMSNoticeReceiverHandler noticeReceiverHandler;
    /**
     * Set when a handshake ACK arrives with code 0; isConnected requires it in addition to a live
     * socket.
     */
    private boolean authorized;
    ClientStorage clientStorage;
    private ClientSyncManager syncManager;
    private RequestStrategy defaultRequestStrategy;
    private UMSOkHttpClient httpClient;

    /**
     * deviceInfo and clientStorage are dereferenced here, so both must be non-null. The sync
     * manager is built once from the stores of the given clientStorage, and the request ID
     * generator starts from the device UDID.
     */
    public BelreriaClient(DeviceInfo deviceInfo, String email, Protocol protocol, Env env, ClientStorage clientStorage,
            RequestStrategy defaultRequestStrategy, ConnectionFactory connectionFactory, boolean ssl) {
        this.deviceInfo = deviceInfo;
        this.email = email;
        this.env = env;
        this.protocol = protocol;
        this.connectionFactory = connectionFactory;
        this.ssl = ssl;
        this.syncManager = new ClientSyncManager(clientStorage.getSyncChangeStore(), clientStorage.getSyncItemStore(),
                clientStorage.getSyncObjectStoreProvider(), new ClientSyncDelegate(this));
        this.clientStorage = clientStorage;
        this.requestIDGenerator = new UMSTimebaseRequestIDGenerator(deviceInfo.getUdid());
        this.defaultRequestStrategy = defaultRequestStrategy;
        httpClient = UMSOkHttpClient.getInstance();
    }

    public String getEmail() {
        return email;
    }

    /**
     * 基于授权码登陆到服务器
     */
    public UMSPromise<LoginResult> loginWithCode(String code) {
        // Sends the code with tokenType "code" and the protocol given at construction.
        return login(protocol, "code", code);
    }

    /**
     * 基于指定口令和指定协议登陆到服务器
     */
    public UMSPromise<LoginResult> login(Protocol protocol, String tokenType, String token) {
        final UMSJSONObject authInfo = new UMSJSONObject();
        authInfo.put("email", email);
        authInfo.put("token", token);
        authInfo.put("tokenType", tokenType);
        authInfo.put("protocol", protocol.name());
        if (deviceInfo != null) {
            authInfo.put("udid", deviceInfo.getUdid());
        }
        return execute("auth.login", authInfo, LoginResult.class, RequestStrategy.SHORT, false).pipe(
                new UMSFunction<LoginResult, LoginResult>() {
                    @Override
                    public LoginResult apply(LoginResult input) {
                        loginResult = input;
                        return input;
                    }
                });
    }

    /**
     * 基于密码登陆到服务器
     */
    public UMSPromise<LoginResult> loginWithPassword(String password) {
        // Same path as loginWithCode, with tokenType "password".
        return login(protocol, "password", password);
    }

    /**
     * Uses the default strategy and requires a prior login.
     */
    public <T> UMSPromise<T> execute(final String command, UMSJSONObject params, Class<T> resultClass) {
        return execute(command, params, resultClass, defaultRequestStrategy, true);
    }

    /**
     * Leaves the Accept type and request ID null; the transport the strategy picks fills in a
     * blank ID later.
     */
    public <T> UMSPromise<T> execute(final String command, UMSJSONObject params, Class<T> resultClass,
                                     RequestStrategy requestStrategy, boolean needAuth) {
        return execute(null, null, command, params, resultClass, requestStrategy, needAuth);
    }

    /**
     * Lets the caller set the Accept type and request ID, with the default strategy and auth
     * required.
     */
    public <T> UMSPromise<T> execute(UMSContentType accept, String requestID, final String command, UMSJSONObject params, Class<T> resultClass) {
        return execute(accept, requestID, command, params, resultClass, defaultRequestStrategy, true);
    }

    /**
     * Wraps the command in a UMSRequest whose URI is "/command/" plus the command name, so
     * "auth.login" becomes "/command/auth.login". The auth check is repeated here so that an
     * unauthenticated call is rejected before any request object is built.
     */
    public <T> UMSPromise<T> execute(UMSContentType accept, String requestID, final String command, UMSJSONObject params, Class<T> resultClass, RequestStrategy requestStrategy, boolean needAuth) {
        UMSPromise<T> result;
        if (needAuth && loginResult == null) {
            result = UMSDefaultPromise.rejectedPromise(new AuthInvalidException("request need auth"));
        } else {
            // A null strategy falls back to the client's default.
            if (requestStrategy == null) {
                requestStrategy = defaultRequestStrategy;
            }
            UMSRequest msg = new UMSRequest();
            msg.setRequestID(requestID);
            if (accept != null) msg.setAccept(accept);
            msg.setParameters(params);
            msg.setUri("/command/" + command);
            result = execute(msg, resultClass, requestStrategy, needAuth);
        }

        return result;
    }


    /**
     * Every command ends here. It rejects with AuthInvalidException when auth is needed and no
     * login exists. Otherwise it hands the request to the strategy and pipes the UMSResponse
     * through UMSResponseToCommandResultFunction to get an object of resultClass.
     */
    public <T> UMSPromise<T> execute(UMSRequest request, Class<T> resultClass, RequestStrategy requestStrategy, boolean needAuth) {
        UMSPromise<T> result;
        if (needAuth && loginResult == null) {
            result = UMSDefaultPromise.rejectedPromise(new AuthInvalidException("request need auth"));
        } else {
            if (requestStrategy == null) {
                requestStrategy = defaultRequestStrategy;
            }

            Logger.trace("execute %s via [%s] with auth: [%s] ", request.toJSONString(), requestStrategy.name(), needAuth);
            result = requestStrategy.doRequest(this, request).pipe(
                    new UMSResponseToCommandResultFunction<T>(resultClass));
        }
        return result;
    }

    /**
     * Sends one request over HTTP to the API host chosen by env and the ssl flag, and turns the
     * OkHttp response into a UMSResponse. The request object is changed in place, because a blank
     * ID and a missing content type are filled in.
     */
    public UMSPromise<UMSResponse> shortRequest(UMSRequest req) {

        // generate request id
        if (UMSStringUtils.isBlank(req.getRequestID())) {
            // A blank ID is replaced from the generator, so the X-RequestID header is never empty.
            String requestID = requestIDGenerator.nextID();
            req.setRequestID(requestID);
        }

        // build path
        String uri = req.getUri();

        // default content type
        if (req.getContentType() == null) {
            req.setContentType(UMSContentType.APPLICATION_JSON);
        }

        // generate request url
        Request.Builder builder = new Request.Builder().url(env.getApiHost(ssl) + uri);

        // add login token
        if (loginResult != null) {
            // The token is attached whenever a login result exists, even for commands sent with
            // needAuth false.
            builder.header(AUTHORIZATION, TOKEN_HEADER + loginResult.getToken());
        }

        builder.header("X-RequestID", req.getRequestID());

        // add accept header
        if (req.getAccept() != null) {
            // HTTP defaults to JSON, while longRequest defaults to protobuf.
            builder.addHeader("Accept", req.getAccept().toString());
        } else {
            builder.addHeader("Accept", UMSContentType.APPLICATION_JSON.toString());
        }

        // Only the "body" member of the request's JSON form is posted. With no parameters, or with
        // multipart content, nothing is posted and OkHttp's builder keeps its default GET method.
        if (req.getParameters() != null && !req.getParameters().isEmpty()) {
            if (!req.getContentType().equals(UMSContentType.MULTIPART_FORM)) {
                RequestBody body = RequestBody.create(MediaType.parse(req.getContentType().toString()), req.toJSONObject()
                        .getJSONObject("body")
                        .toJSONString()
                );
                builder.post(body);
            }
        }

        // Custom headers come last and use addHeader, so they are added beside the headers set
        // above instead of replacing them.
        if (req.getHeaders() != null && !req.getHeaders().isEmpty()) {
            for (Map.Entry<String, String> entry : req.getHeaders().entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // execute
        return httpClient.executeAsPromise(builder).pipe(OkResponseToUMSResponseFunction.INSTANCE);
    }

    /**
     * Sends a request over the socket. The returned promise is resolved by handleResponse when a
     * RESPONSE package with the same request ID arrives. It rejects at once when the socket is not
     * connected and authorized, and later when sending fails or defaultTimeout milliseconds pass
     * with no reply.
     */
    public UMSPromise<UMSResponse> longRequest(final UMSRequest request) {

        final UMSPromise<UMSResponse> promise;
        if (!isConnected()) {
            promise = UMSDefaultPromise.rejectedPromise(ClientConnectionException.getInstance());
        } else {
            if (UMSStringUtils.isBlank(request.getRequestID())) {
                String requestID = requestIDGenerator.nextID();
                request.setRequestID(requestID);
            }
            if (request.getAccept() == null) {
                // Socket requests ask for protobuf unless the caller set another type.
                request.setAccept(UMSContentType.APPLICATION_PB);
            }

            final UMSDefaultPromise<UMSResponse> promise1 =
                    UMSDefaultPromise.timeoutPromise(defaultTimeout, TimeUnit.MILLISECONDS);
            promise = promise1;
            UMSPackage umsPackage = new UMSPackage(request);
            // The promise is registered before the package is sent, so a reply that arrives before
            // send returns still finds it.
            requestPromises.put(request.getRequestID(), promise1);
            sendPackage(umsPackage).fail(new UMSFailCallback() {
                @Override
                public void onFail(Throwable e) {
                    promise1.reject(e);
                    Logger.warn("client session : longRequest send fail ", e);
                }
            });

            // Cleanup runs on success, failure and timeout alike, so the map holds only requests
            // that are still pending.
            promise1.always(new UMSAlwaysCallback<UMSResponse>() {
                @Override
                public void onResponse(UMSPromise.State state, UMSResponse resolved, Throwable rejected) {
                    requestPromises.remove(request.getRequestID());
                }
            });
        }

        return promise;

    }

    /**
     * Replaces any earlier login result with the given one and connects with it.
     */
    public UMSPromise<LoginResult> connect(LoginResult loginResult) {
        setLoginResult(loginResult);
        return connect();
    }

    /**
     * Opens a socket to the gateway named in loginResult and performs the handshake. The returned
     * promise settles through processHandshakeACK, a failed connect, or the defaultTimeout. It
     * resolves to the login result when the server issued a new token, and to null when the token
     * is unchanged.
     */
    public UMSPromise<LoginResult> connect() {

        // reconnectIfNecessary does nothing while this is true. It is cleared by the always
        // callback on the handshake promise, or here when no handshake can start.
        connecting = true;
        UMSPromise<LoginResult> result;

        // Without a login result there is no token for the handshake, so the call rejects at once.
        if (loginResult == null) {
            connecting = false;
            result = UMSDefaultPromise.rejectedPromise(new AuthInvalidException("login result is null"));
        } else {
            URI gateWay;
            try {
                // With ssl on, the security URL is used when it is non-blank, and the plain URL
                // otherwise. A URL that fails to parse rejects with "login result is invalid".
                gateWay =
                        new URI(
                                (ssl && UMSStringUtils.isNotBlank(loginResult.getSecurityURL())) ? loginResult.getSecurityURL() : loginResult.getUrl());
            } catch (Exception ex) {
                connecting = false;
                return UMSDefaultPromise.rejectedPromise(new AuthInvalidException("login result is invalid"));
            }

            // A handshake still in flight is reused, so two quick connect calls share one socket
            // and one handshake; that promise's own always callback clears connecting later.
            if (handshakePromise != null && handshakePromise.isPending()) {
                result = handshakePromise;
            } else {
                // The listener and package handler are attached before connecting, so state
                // changes and packages from the new socket reach this client from the start.
                connection = connectionFactory.getConnection(gateWay);
                connection.setConnectionListener(socketConnectionStateListener);
                connection.setPackageHandler(this);

                // The timeout keeps the handshake from waiting forever, for example when the
                // socket opens but no ACK comes back.
                handshakePromise = UMSDefaultPromise.timeoutPromise(defaultTimeout, TimeUnit.MILLISECONDS);
                handshakePromise.always(new UMSAlwaysCallback<LoginResult>() {
                    @Override
                    public void onResponse(UMSPromise.State state, LoginResult resolved, Throwable rejected) {
                        connecting = false;
                    }
                });
                // The handshake is sent only when the connect promise resolves true. A false
                // result sends nothing and leaves the handshake promise to its timeout.
                connection.connect(gateWay).done(new UMSDoneCallback<Boolean>() {
                    @Override
                    public void onDone(Boolean arg) {
                        if (arg != null && arg) {
                            UMSHandshake handshake = new UMSHandshake();
                            handshake.setDeviceInfo(deviceInfo);
                            handshake.setToken(loginResult.getToken());
                            UMSPackage umsPackage = new UMSPackage(handshake);
                            sendPackage(umsPackage);
                            startHandshakeTime = System.currentTimeMillis();
                        }
                    }
                })
                        .fail(new UMSFailCallback() {
                            @Override
                            public void onFail(Throwable e) {
                                // reject handshake result
                                handshakePromise.reject(e);
                            }
                        })
                ;

                result = handshakePromise;
            }
        }

        return result;
    }

    /**
     * 客户端同步store监听
     */
    public void registerClientSyncStoreListener(ClientSyncListener clientSyncListener) {
        syncManager.registerSyncListener(clientSyncListener);
    }

    /**
     * Closes the current socket and opens a new one with the stored loginResult. connecting is set
     * first, so reconnectIfNecessary stays out while this thread blocks on safeGet until the
     * disconnect finishes.
     */
    public UMSPromise<LoginResult> reconnect() {
        connecting = true;
        disconnect().safeGet(); // 同步等待断开
        return connect();
    }

    /**
     * Sends auth.logout with needAuth false through the SMART strategy. It then destroys the
     * socket and clears client storage; loginResult itself is left unchanged.
     */
    public UMSPromise<Boolean> logout() {
        final UMSDefaultPromise<Boolean> promise = new UMSDefaultPromise<>();
        execute("auth.logout", new UMSJSONObject(), Boolean.class, RequestStrategy.SMART, false).always(new UMSAlwaysCallback<Boolean>() {
            @Override
            public void onResponse(final UMSPromise.State state, Boolean resolved, Throwable rejected) {
                // Cleanup runs whether the logout command succeeds or fails, and the returned
                // promise always resolves true. A client that never opened its socket has no
                // connection to destroy.
                if (connection != null) {
                    connection.destroy();
                }
                clientStorage.clear();
                promise.resolve(true);
            }
        });
        return promise;
    }

    // ============  file upload ====================

    public UMSPromise<UMSUploadResult> uploadPrivateFile(byte[] file, String filename) {
        return uploadPrivateFile(file, filename, null);
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(
            byte[] file, String filename, UploadProgressListener uploadProgressListener) {
        // Private files go to /file/upload/private on the file host.
        return uploadFile("/file/upload/private", file, filename, null, uploadProgressListener);
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(InputStream inputStream, String filename) {
        return uploadPrivateFile(inputStream, filename, null);
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(
            InputStream inputStream, String filename, UploadProgressListener uploadProgressListener) {
        return uploadFile("/file/upload/private", inputStream, filename, null, uploadProgressListener);
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(File file) {
        return uploadPrivateFile(file, null);
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(File file, UploadProgressListener listener) {
        return uploadFile("/file/upload/private", file, null, listener);
    }

    public UMSPromise<UMSUploadResult> uploadUserAvatar(File file) {
        // User avatars go to /file/upload/avatar with no extra form fields.
        return uploadFile("/file/upload/avatar", file, null, null);
    }

    public UMSPromise<UMSUploadResult> uploadUserAvatar(byte[] file, String filename) {
        return uploadFile("/file/upload/avatar", file, filename, null, null);
    }

    public UMSPromise<UMSUploadResult> uploadUserAvatar(InputStream inputStream, String filename) {
        return uploadFile("/file/upload/avatar", inputStream, filename, null, null);
    }

    /**
     * Uses the same path as user avatars; the only difference is the gid form field.
     */
    public UMSPromise<UMSUploadResult> uploadGroupAvatar(String gid, File file) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return uploadFile("/file/upload/avatar", file, params, null);
    }

    public UMSPromise<UMSUploadResult> uploadGroupAvatar(String gid, byte[] file, String filename) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return uploadFile("/file/upload/avatar", file, filename, params, null);
    }

    public UMSPromise<UMSUploadResult> uploadGroupAvatar(String gid, InputStream inputStream, String filename) {
        Map<String, Object> params = new HashMap<>();
        params.put("gid", gid);
        return uploadFile("/file/upload/avatar", inputStream, filename, params, null);
    }

    /**
     * Builds a multipart body whose "file" part holds the bytes under a name fixed up by
     * checkFileName, adds each params entry as a text field, and posts it with the login token.
     * Three pipe steps turn the reply into a UMSUploadResult: response to string, string to JSON,
     * and JSON to result. A prior login is required, since the token is read from loginResult.
     */
    private UMSPromise<UMSUploadResult> uploadFile(
            String path, byte[] file, String filename, final Map<String, Object> params, UploadProgressListener uploadProgressListener) {
        MultipartBuilder multipartBuilder = UMSOkHttpClient.parseMultiPart(
                "file", checkFileName(file, filename), file, uploadProgressListener
        );
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every params value must be a String, because any other type fails this cast.
                multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }

        return httpClient.executeAsPromise(new Request.Builder()
                .url(env.getFileHost() + path)
                .header(AUTHORIZATION, TOKEN_HEADER + loginResult.getToken())
                .post(multipartBuilder.build())
        ).pipe(OkResponseToStringFunction.INSTANCE).pipe(UMSStringToJSONFunction.INSTANCE)
                .pipe(UploadResultConvert.INSTANCE);

    }

    /**
     * Same flow as the byte array form, but the part is built from the File itself and skips
     * checkFileName.
     */
    private UMSPromise<UMSUploadResult> uploadFile(
            String path, File file, final Map<String, Object> params, UploadProgressListener uploadProgressListener) {
        MultipartBuilder multipartBuilder = UMSOkHttpClient.parseMultiPart(
                "file", file, uploadProgressListener
        );
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }

        return httpClient.executeAsPromise(new Request.Builder()
                .url(env.getFileHost() + path)
                .header(AUTHORIZATION, TOKEN_HEADER + loginResult.getToken())
                .post(multipartBuilder.build())
        ).pipe(OkResponseToStringFunction.INSTANCE).pipe(UMSStringToJSONFunction.INSTANCE).pipe(
                UploadResultConvert.INSTANCE
        );
    }

    /**
     * Same flow for a stream; the caller's filename is used as given, without checkFileName.
     */
    private UMSPromise<UMSUploadResult> uploadFile(String path, InputStream inputStream, String filename, final Map<String, Object> params, UploadProgressListener uploadProgressListener) {

        MultipartBuilder multipartBuilder = UMSOkHttpClient.parseMultiPart(
                "file", filename, inputStream, uploadProgressListener
        );
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }

        return httpClient.executeAsPromise(new Request.Builder()
                .url(env.getFileHost() + path)
                .header(AUTHORIZATION, TOKEN_HEADER + loginResult.getToken())
                .post(multipartBuilder.build())
        ).pipe(OkResponseToStringFunction.INSTANCE).pipe(UMSStringToJSONFunction.INSTANCE).pipe(
                UploadResultConvert.INSTANCE
        );
    }

    /**
     * Keeps a filename that is non-empty, uses only letters, digits, underscore, dot, dash,
     * parentheses and percent, and has a non-blank extension. Otherwise it appends the suffix of
     * the first ImageType that recognises the bytes. For example, "photo" has no dot and gains "."
     * plus that suffix, and "my photo.jpg" fails on its space and gets a second suffix. When no
     * type matches, the name comes back unchanged. filename must be non-null.
     */
    private String checkFileName(byte[] file, String filename) {
        if (filename.isEmpty()
                || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", filename)
                || !((filename.lastIndexOf('.') >= 0) && UMSStringUtils.isNotBlank(filename.substring(
                filename.lastIndexOf('.') + 1
                )))) {
            for (ImageType type : ImageType.values()) {
                if (type.isType(file)) {
                    filename += "." + type.getSuffix();
                    break;
                }
            }
        }

        return filename;
    }

    /**
     * 上传slice
     */
    public UMSPromise<UMSUploadResult> uploadSlice(String to, UMSFile uploadFile) {
        UMSPromise<UMSUploadResult> result = null;
        if (uploadFile != null) {
            Map<String, Object> params = new HashMap<>();
            if (UMSStringUtils.isNotBlank(to)) {
                params.put("to", to);
            }
            params.put("file", uploadFile);

            UMSRequest request = new UMSRequest();
            request.setContentType(UMSContentType.MULTIPART_FORM);
            request.setParameters(params);
            request.setUri("/command/slice.upload");

            UMSPromise<UMSResponse> responsePromise;
            // 分片个数不为1时用长连接
            if (uploadFile instanceof UMSProtobufFile &&
                    ((UMSProtobufFile) uploadFile).getSliceCount() != 1) {
                responsePromise = longRequest(request);
            } else {
                responsePromise = RequestStrategy.SMART.doRequest(this, request);
            }
            if (responsePromise != null) {
                result = responsePromise.pipe(new UMSResponseToCommandResultFunction<>(UMSUploadResult.class));
            }
        }
        return result;
    }

    /**
     * Called for SYNC_CHANGE notices; the sync manager applies the change set to the local stores.
     */
    protected void handleChangeSet(SyncChangeSet changeSet) {
        syncManager.apply(changeSet);
    }

    public ClientSyncManager getSyncManager() {
        return syncManager;
    }

    // ============ inner packages ====================

    public UMSUser currentUser() {
        // Null before any login result is set; currentTeam follows the same rule.
        return (loginResult == null) ? null : loginResult.getUser();
    }

    public UMSTeam currentTeam() {
        return (loginResult == null) ? null : loginResult.getTeam();
    }

    // ============ svr to client ====================

    static UMSPackage genNoticePackage(AppStatus state) {
        UMSNotice notice;
        if (state == AppStatus.APP_BACKGROUND) {
            notice = new UMSNotice(UMSNoticeType.APP_BACKGROUND);
        } else {
            notice = new UMSNotice(UMSNoticeType.APP_FOREGROUND);
        }
        notice.setTo("server");
        return new UMSPackage(notice);
    }

    /**
     * Receives every package the socket delivers, since connect registers this client as the
     * handler. Responses settle pending socket requests, notices go to handleNotice, the handshake
     * ACK finishes connect, and PONG settles a ping. Any other type is only logged.
     */
    public void onPackageReceive(UMSPackage umsPackage) {
        switch (umsPackage.getType()) {
            case RESPONSE: {
                UMSResponse resp = (UMSResponse) umsPackage.getBody();
                handleResponse(resp);
                break;
            }
            case NOTICE: {
                UMSNotice notice = (UMSNotice) umsPackage.getBody();
                handleNotice(notice);
                break;
            }
            case HANDSHAKE_ACK: {
                UMSHandshakeACK ack = (UMSHandshakeACK) umsPackage.getBody();
                processHandshakeACK(ack);
                break;
            }
            case PONG:{
                handlePong(umsPackage);
                break;
            }
            default:
                Logger.warn("client session unknown package:" + umsPackage.getType().name());
                break;
        }
    }

    /**
     * SYNC_CHANGE notices are applied through the sync manager. All other notices go to the notice
     * handler and are dropped when none is set.
     */
    private void handleNotice(UMSNotice notice) {
        Logger.trace("receive notice : " + notice.getType());

        switch (notice.getType()) {
            case SYNC_CHANGE: {
                SyncChangeSet changeSet = (SyncChangeSet) notice.getBody();
                handleChangeSet(changeSet);
                break;
            }
            default: {
                if (noticeReceiverHandler != null) {
                    noticeReceiverHandler.onNoticeReceive(notice);
                }
                break;
            }
        }
    }

    /**
     * A reply whose ID is no longer pending, for example one that arrives after its request timed
     * out and was removed, is logged and discarded.
     */
    private void handleResponse(UMSResponse resp) {
        String requestID = resp.getRequestID();
        UMSDefaultPromise<UMSResponse> requestPromise = requestPromises.get(requestID);
        if (requestPromise == null) {
            Logger.warn("client session response can not find request. id:" + requestID);
        } else {
            requestPromise.resolve(resp);
        }
    }

    private void processHandshakeACK(UMSHandshakeACK ack) {
        // Runs for every ACK: the generator is reseeded with the session ID before the result code
        // is checked.
        requestIDGenerator = new UMSTimebaseRequestIDGenerator(ack.getSessionID());

        // Code 0 means success. It sets the flag isConnected needs and starts the heartbeat check
        // with the interval the server sent.
        if (ack.getCode() == 0) {
            authorized = true;
            connection.startHeartbeatCheck(ack.getHeartBeatInterval());
            // notify connection state
            if (connectionListener != null) {
                // This calls the listener directly rather than through
                // notifyConnectionStateChange, so currentConnectionSate is not set to AUTHORIZED
                // here.
                connectionListener.onStateChange(connection.getState(), ConnectionState.AUTHORIZED);
            }
            // update token if the server issued a new one
            if (!ack.getToken().equals(loginResult.getToken())) {
                loginResult.setToken(ack.getToken());
                // token已更新, handshakePromise resolve result
                handshakePromise.resolve(loginResult);
            } else {
                handshakePromise.resolve(null);
            }
        } else {
            // handshake ex
            handshakePromise.reject(new AuthInvalidException(ack.getMessage()));
        }
    }

    // ============ relative packages ====================

    protected UMSPromise<Boolean> sendPackage(UMSPackage umsPackage) {
        // Every socket package this class sends goes through here, so a connection made by connect
        // must exist.
        return connection.send(umsPackage);
    }

    // ============ client connection state behavior ====================

    public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
        // Replaces any earlier listener; only one is kept.
        this.connectionListener = connectionStateListener;
    }

    /**
     * Reports the stored state and newState to the listener, then stores newState so the next call
     * reports it as the old one. For example, a stored DISCONNECT followed by AUTHORIZED reaches
     * the listener as (DISCONNECT, AUTHORIZED).
     */
    final void notifyConnectionStateChange(ConnectionState newState) {

        if (connectionListener != null) {
            connectionListener.onStateChange(currentConnectionSate, newState);
        }
        currentConnectionSate = newState;
    }

    // ============ app status  ===================
    public UMSPromise<Void> notifyAppStatus(final AppStatus appStatus) {
        UMSPromise<Boolean> sendPromise = null;
        UMSPromise<Void> result;

        if (this.appStatus != appStatus) {
            if (isConnected()) {
                UMSPackage notice = genNoticePackage(appStatus);
                sendPromise = sendPackage(notice);
            }

            if (sendPromise != null) {
                result = sendPromise.pipe(new UMSFunction<Boolean, Void>() {
                    @Override
                    public Void apply(Boolean input) {
                        // state changed
                        BelreriaClient.this.appStatus = appStatus;
                        switch (appStatus) {
                            case APP_FOREGROUND: {
                                onAppForeground();
                                break;
                            }
                            case APP_BACKGROUND: {
                                onAppBackground();
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        return null;
                    }
                });
            } else {
                result = UMSDefaultPromise.rejectedPromise(ClientConnectionException.getInstance());
            }
        } else {
            result = UMSDefaultPromise.resolvedPromise(null);
        }
        return result;
    }

    /**
     * Going to the background saves the session through onSessionStore.
     */
    final void onAppBackground() {
        storeSession();
    }

    final void storeSession() {
        onSessionStore(clientStorage);
    }

    /**
     * Empty hook. It receives the current storage each time the app goes to the background and
     * after each disconnect.
     */
    protected void onSessionStore(ClientStorage clientStorage) {

    }

    final void onAppForeground() {
    }

    /**
     * True only for a socket that reports connected and that has received a successful handshake
     * ACK.
     */
    public boolean isConnected() {
        return connection != null && connection.isConnected() && authorized;
    }

    /**
     * Resolves true at once when the socket is not connected. Otherwise it waits for the
     * disconnect and stores the session whether the disconnect succeeded or failed. A connection
     * must exist.
     */
    public UMSPromise<Boolean> disconnect() {
        return connection.isConnected() ? connection.disconnect().always(new UMSAlwaysCallback<Boolean>() {
            @Override
            public void onResponse(UMSPromise.State state, Boolean resolved, Throwable rejected) {
                storeSession();
            }
        }) : UMSDefaultPromise.resolvedPromise(true);
    }

    public ClientStorage getClientStorage() {
        return clientStorage;
    }

    /**
     * Replaces only this field; the sync manager keeps the stores it was built with in the
     * constructor.
     */
    public void setClientStorage(ClientStorage clientStorage) {
        this.clientStorage = clientStorage;
    }

    public void setNoticeReceiverHandler(UMSNoticeReceiverHandler noticeReceiverHandler) {
        this.noticeReceiverHandler = noticeReceiverHandler;
    }

    /**
     * Decides from the connection's state how to restore it. While connecting is set it resolves
     * null. With no connection, or a destroyed one, it calls connect. A DISCONNECT state or a
     * heartbeat timeout triggers a full reconnect. A live authorized socket is pinged and
     * reconnected only if the ping fails. Any other state resolves null and is left alone.
     */
    public UMSPromise<LoginResult> reconnectIfNecessary() {
        UMSPromise<LoginResult> result;
        if (connecting) {
            Logger.trace("another connecting is doing ");
            result = UMSDefaultPromise.resolvedPromise(null);
        } else if (connection != null && connection.getState() != ConnectionState.DESTROYED) {
            ConnectionState connectionState = connection.getState();
            Logger.trace("reconnectIfNecessary state: %s ,   authorized : %s", connection.getState().name(), authorized);
            // A disconnected socket or a stale heartbeat forces a full reconnect. A live one is
            // probed with a ping, and only if the ping fails is it closed and connected again.
            if (connectionState == ConnectionState.DISCONNECT) {
                Logger.debug("reconnectIfNecessary state : disconnected");
                result = reconnect();
            } else if (isConnected()) {
                if (connection.isHeartbeatTimeout()) {
                    Logger.debug("reconnectIfNecessary state : heartbeat time out");
                    result = reconnect();
                } else {
                    final UMSDefaultPromise<LoginResult> promise1 = new UMSDefaultPromise<>();
                    result = promise1;
                    ping().done(new UMSDoneCallback<Void>() {
                        @Override
                        public void onDone(Void aVoid) {
                            promise1.resolve(null);
                        }
                    }).fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            // A failed ping, including one that hits its 10 second timeout, leads
                            // to a full reconnect whose result or error is passed on to promise1.
                            reconnect().done(new UMSDoneCallback<LoginResult>() {
                                @Override
                                public void onDone(LoginResult loginResult) {
                                    promise1.resolve(loginResult);
                                }
                            }).fail(new UMSFailCallback() {
                                @Override
                                public void onFail(Throwable e) {
                                    promise1.reject(e);
                                }
                            });
                        }
                    });
                }
            } else {
                // The socket is neither disconnected nor connected with a successful ACK, so
                // nothing is done.
                result = UMSDefaultPromise.resolvedPromise(null);
            }

        } else {
            Logger.trace("connection is not established");
            result = connect();
        }
        return result;
    }

    public UMSClientConnection getConnection() {
        return connection;
    }

    public Env currentEnv() {
        return env;
    }

    public DeviceInfo currentDeviceInfo() {
        return deviceInfo;
    }

    public LoginResult currentLoginResult() {
        return loginResult;
    }

    public AppStatus currentAppStatus() {
        return appStatus;
    }

    public Protocol currentProtocol() {
        return protocol;
    }

    public void setLoginResult(LoginResult loginResult) {
        // Does not touch the connection; the new value is used by the next connect, command check
        // or request header.
        this.loginResult = loginResult;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setRequestStrategy(RequestStrategy requestStrategy) {
        // Used by commands that name no strategy, and whenever execute is given a null one.
        this.defaultRequestStrategy = requestStrategy;
    }

    public boolean isAuthorized() {
        // Based on the last state passed through notifyConnectionStateChange, not on the
        // authorized flag that isConnected uses.
        return currentConnectionSate == ConnectionState.AUTHORIZED;
    }

    private void handlePong(UMSPackage umsPackage) {

        // A PONG that arrives with no ping pending is only logged.
        if (pingPromise != null && pingPromise.isPending()) {
            pingPromise.resolve(null);
        }else{
            // pong on server active
            Logger.info("pong");
        }

    }

    /**
     * Sends a PING package and returns a promise that the next PONG resolves. A ping that is still
     * pending is shared instead of being sent again. With no PONG within 10 seconds the promise
     * times out, and a failed send rejects it at once.
     */
    public UMSPromise<Void> ping() {

        UMSDefaultPromise<Void> result;
        if (pingPromise != null && pingPromise.isPending()) {
            result = pingPromise;
        } else {
            pingPromise =
                    UMSDefaultPromise.timeoutPromise(10 * 1000, TimeUnit.MILLISECONDS);
            sendPackage(new UMSPackage(UMSPackageType.PING)).fail(new UMSFailCallback() {
                @Override
                public void onFail(Throwable throwable) {
                    pingPromise.reject(throwable);
                }
            });
            result = pingPromise;
        }

        return result;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

}
