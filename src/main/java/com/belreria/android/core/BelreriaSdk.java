/*
 * Process-wide singleton that keeps one BelreriaClient for the signed-in email, restores a saved
 * login at start-up, and turns app actions into "/command/..." requests through the private
 * execute overloads. Login results are saved in shared preferences together with the environment
 * value, so a later start restores only a session saved under the same environment. initClient
 * wires connection, notice and sync-store listeners that call back into this object to update
 * currentConnectionState and needSync and to send broadcasts. init must run first, because
 * applicationContext, deviceInfo and sessionStorageFactory are set only there.
 */
package com.belreria.android.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.belreria.android.R;
import com.belreria.android.conversation.Conversation;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.model.ClientSearchResult;
import com.belreria.android.core.model.LoginType;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.core.session.storage.ClientClientStorage;
import com.belreria.android.core.session.storage.DefaultClientStorageFactory;
import com.belreria.android.push.PushManager;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.AppStatus;
import com.belreria.android.sdk.session.AuthInvalidException;
import com.belreria.android.sdk.session.ClientStorage;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.belreria.android.sdk.session.connection.ClientConnectionFactory;
import com.belreria.android.sdk.session.http.OkResponseToUMSResponseFunction;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.belreria.android.sdk.session.http.UploadProgressListener;
import com.belreria.android.sdk.sync.ClientSyncManager;
import com.belreria.android.search.SearchRequest;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.DebugUtils;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.SharedPreferencesUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.dorviren.core.Protocol;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSDonePipe;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.function.UMSResponseToCommandResultFunction;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.message.UMSReplyMessage;
import com.dorviren.core.object.GroupConstants;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.object.UserSettingConstants;
import com.dorviren.core.packages.BatchRequestResult;
import com.dorviren.core.packages.ClientSessionInfo;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.packages.LoginResult;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.packages.UMSRequest;
import com.dorviren.core.packages.UMSSearchResult;
import com.dorviren.core.packages.UMSUploadResult;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.sync.SyncOperation;
import com.dorviren.core.util.UMSDateFormatUtils;
import com.dorviren.core.util.UMSStringUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BelreriaSdk {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static BelreriaSdk cloud = new BelreriaSdk();
    /**
     * Placed into deviceInfo, so it is reported by every client built in initClient.
     */
    private static final String sdkVersion = "0.1.0";

    private Context applicationContext;
    /**
     * Guards the one-time part of init; later init calls only overwrite clientVersion.
     */
    private boolean init = false;
    /**
     * Debug builds replace this in init. Its value is saved beside the login result and compared
     * in initLogin, so a session from another environment is never restored.
     */
    private Env env = Env.PRODUCT;

    /**
     * The email the client is keyed on. getLoginType and restoreLoginResult set it, getLoginCode
     * sends it, and initClient rebuilds the client whenever the client's email differs from it.
     */
    private String currentEmail;
    private String clientVersion;

    /**
     * Either the stored language setting or the device default language; sent as Accept-Language
     * on every execute call and placed in deviceInfo.
     */
    private String language;

    /**
     * Null until an email is known and again right after logout; methods that call client directly
     * need getLoginType or restoreLoginResult to have run first.
     */
    BelreriaClient client;
    DefaultClientStorageFactory sessionStorageFactory;
    private DeviceInfo deviceInfo;

    /**
     * Kept so that local edits (conversationStickTop, groupUpdateNotification) can push their
     * change broadcasts through the same listener the client reports to.
     */
    private DefaultSyncStoreListener clientSyncStoreListener;

    /**
     * One-shot flag: sync clears it, and DefaultConnectionStateListener sets it again on any new
     * state other than AUTHORIZED or DESTROYED, so a full sync runs once for each new
     * authorization.
     */
    boolean needSync = true;
    /**
     * Written by DefaultConnectionStateListener on each state change; initLogin reads it so it
     * does not start a second connection.
     */
    ConnectionState currentConnectionState = ConnectionState.DISCONNECT;
    private Timer timer;
    /**
     * Last foreground state seen by the checkStatus timer task; a broadcast goes out only when the
     * observed state differs from this value.
     */
    boolean isForeground = false;


    /**
     * The access key becomes the first part of the upload token built in sendLog; the secret key
     * below signs the upload policy.
     */
    public static final String QINIU_ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY";
    public static final String QINIU_SECRET_KEY = "YOUR_QINIU_SECRET_KEY";

    private BelreriaSdk() {

    }

    public static BelreriaSdk getInstance() {
        return cloud;
    }

    /**
     * clientVersion is stored on every call, but deviceInfo captures it only on the first call, so
     * calling again with a new version does not change what the client reports. With a stored
     * language tag such as "fr", the resources switch to Locale("fr"). With a blank tag, the
     * device's default language is used and the resources are left as they are.
     */
    synchronized public BelreriaSdk init(Context context, String clientVersion, DefaultClientStorageFactory factory) {
        this.clientVersion = clientVersion;
        if (!init) {
            this.applicationContext = context;
            init = true;
            language = SharedPreferencesUtils.getInstance().getStringPreferences(SharedPreferencesUtils.PreferencesType.setting, R.string.setting_language_tag);
            if (UMSStringUtils.isNotBlank(language)) {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                // setLocale exists from API 17 (JELLY_BEAN_MR1); older versions assign the public
                // locale field instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    configuration.setLocale(new Locale(language));
                } else {
                    configuration.locale = new Locale(language);
                }
                // Applies the changed locale to the context's resources so that strings resolve in
                // the chosen language.
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                language = Locale.getDefault().getLanguage();
            }

            // Must come after the language choice and the clientVersion and applicationContext
            // assignments, because the device info carries the language and version and the UDID
            // lookup uses the context.
            deviceInfo = buildDeviceInfo(language);
            sessionStorageFactory = factory;
            if (DebugUtils.isDebug()) {
                env = DebugUtils.getEnv();
            }
            // Runs last because restoring a session builds a client from env (after any debug
            // override), sessionStorageFactory and deviceInfo.
            initLogin();
        }

        return this;
    }

    /**
     * Restores a session saved by saveLoginStatus. It does nothing while a connection is already
     * under way, and nothing when no environment was saved. It clears all stored sessions when the
     * saved environment differs from env. Otherwise it rebuilds the LoginResult from JSON and
     * connects.
     */
    private void initLogin() {
        ConnectionState state = currentConnectionState();
        if (state == ConnectionState.AUTHORIZED || state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
            return;
        }
        String envInfo = SharedPreferencesUtils.getInstance().getStringPreferences(SharedPreferencesUtils.PreferencesType.login, R.string.login_env);
        if (envInfo == null) {
            return;
        }

        // A login saved under another environment is dropped together with all session storage;
        // the user must sign in again.
        if (!envInfo.equals(env.getValue())) {
            sessionStorageFactory.clear();
            return;
        }

        String loginResultStr = SharedPreferencesUtils.getInstance().getStringPreferences(SharedPreferencesUtils.PreferencesType.login, R.string.login_result);
        if (!TextUtils.isEmpty(loginResultStr) && UMSJSONObject.isJSONObject(loginResultStr)) {
            UMSJSONObject jsonObject = UMSJSONObject.fromString(loginResultStr);
            if (jsonObject != null) {
                LoginResult loginResult = new LoginResult();
                loginResult.initWithJSON(jsonObject);
                boolean restoreResult = restoreLoginResult(loginResult);
                if (restoreResult) {
                    // connect runs on a new thread, off init's caller; connect itself does nothing
                    // unless the app is in the foreground.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Collects the identity sent with each session: SDK version, time zone ID, language,
     * "android_" plus API level (API 21 gives "android_21") with the device model, client version
     * and UDID.
     */
    private DeviceInfo buildDeviceInfo(String language) {
        String udid = DeviceUtil.getUDID(getApplicationContext());
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setSdkVersion(BelreriaSdk.sdkVersion);
        deviceInfo.setTimezone(TimeZone.getDefault().getID());
        deviceInfo.setLanguage(language);
        deviceInfo.setDeviceOSAndModel("android_" + Build.VERSION.SDK_INT, Build.MODEL);
        deviceInfo.setClientVersion(clientVersion);
        deviceInfo.setUdid(udid);

        return deviceInfo;
    }

    /**
     * True only when a client exists and its login result has a user; currentContact,
     * getSyncManager, connect and reconnectIfNecessary all depend on this check.
     */
    public boolean hasLogin() {
        return !(client == null || client.currentLoginResult() == null || client.currentLoginResult().getUser() == null);
    }

    /**
     * First login step: it records the email and builds the matching client before the request,
     * because execute rejects when no client exists. The request is sent without auth and with the
     * SHORT strategy.
     */
    public UMSPromise<LoginType> getLoginType(String email) {
        currentEmail = email;
        initClient();
        return execute("account.login_type", UMSJSONObject.newObject().append("email", email), false, LoginType.class, RequestStrategy.SHORT);
    }

    /**
     * Uses the email remembered by getLoginType, so it must follow that call; no auth is needed.
     */
    public UMSPromise<String> getLoginCode() {
        return execute("account.login.get_code", UMSJSONObject.newObject().append("email", currentEmail), false, String.class, RequestStrategy.SHORT);
    }

    /**
     * Adopts an existing login result without a server round trip. It returns false when the
     * result has no user, or when initClient could not build a client (for example, when the
     * storage factory returned null).
     */
    public boolean restoreLoginResult(final LoginResult loginResult) {
        if (loginResult == null || loginResult.getUser() == null) {
            return false;
        }

        currentEmail = loginResult.getUser().getEmail();
        initClient();
        if (client != null) {
            client.setLoginResult(loginResult);

            return true;
        }

        return false;
    }

    /**
     * Needs the client that getLoginType built. On success it saves the login, starts the
     * connection and resolves to true; failures are logged and passed on.
     */
    public UMSPromise<Boolean> loginWithCode(final String code) {
        UMSPromise<LoginResult> loginResultUMSPromise = client.loginWithCode(code);

        return loginResultUMSPromise.pipe(new UMSFunction<LoginResult, Boolean>() {
            @Override
            public Boolean apply(LoginResult input) {
                saveLoginStatus(input);
                connect();

                return true;
            }
        }).fail(PrintErrorToastFailCallback.INSTANCE);
    }

    /**
     * Same flow as loginWithCode, with a password instead of a code.
     */
    public UMSPromise<Boolean> loginWithPassword(final String password) {
        UMSPromise<LoginResult> loginResultUMSPromise = client.loginWithPassword(password);

        return loginResultUMSPromise.pipe(new UMSFunction<LoginResult, Boolean>() {
            @Override
            public Boolean apply(LoginResult input) {
                saveLoginStatus(input);
                connect();

                return true;
            }
        }).fail(PrintErrorToastFailCallback.INSTANCE);
    }

    /**
     * Clears the client field before the server logout finishes, so hasLogin turns false at once
     * and later execute calls reject. Whatever the logout outcome, it then opens the login screen
     * on the main thread.
     */
    public UMSPromise<Boolean> logout() {
        BelreriaClient logoutClient = client;
        client = null;

        UMSPromise<Boolean> logoutPromise;
        if (logoutClient != null) {
            logoutPromise = logoutClient.logout();
        } else {
            // With no client there is nothing to sign out, but a resolved promise still lets the
            // navigation below run.
            logoutPromise = UMSDefaultPromise.resolvedPromise(null);
        }

        return logoutPromise.always(new UMSAlwaysCallback<Boolean>() {
            @Override
            public void onResponse(UMSPromise.State state, Boolean resolved, Throwable rejected) {
                // The logout callback may arrive off the main thread, so the activity start is
                // posted to the main looper.
                final Handler handler = new Handler(getApplicationContext().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = null;
                        try {
                            // The login activity is looked up by name; if it is not found, the
                            // stack trace is printed and no navigation happens.
                            intent = new Intent(getApplicationContext(), Class.forName("com.belreria.android.login.LoginActivity"));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (intent != null) {
                            // NEW_TASK is needed to start an activity from the application
                            // context; CLEAR_TASK removes the activities already on screen so the
                            // user cannot go back into the signed-in screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("EXIT", true);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                });
            }
        }).fail(PrintErrorToastFailCallback.INSTANCE);
    }

    /**
     * Connects only when logged in and in the foreground. An AuthInvalidException from the client
     * triggers a full logout; a non-null result on success is saved again so the stored login
     * stays current.
     */
    public void connect() {
        if (hasLogin() && ApplicationUtil.isAppOnForeground(getApplicationContext())) {
            Logger.info("belreria sdk session connect");
            client.connect().fail(new UMSFailCallback() {
                @Override
                public void onFail(Throwable error) {
                    if (error instanceof AuthInvalidException) {
                        logout();
                    }
                }
            }).done(new UMSDoneCallback<LoginResult>() {
                @Override
                public void onDone(LoginResult loginResult) {
                    if (loginResult != null) {
                        saveLoginStatus(loginResult);
                    }
                }
            });
        }
    }

    /**
     * Same guard and result handling as connect, but it asks the client to reconnect only if it
     * needs to; it is called on foreground return and after connection state changes.
     */
    public void reconnectIfNecessary() {
        if (hasLogin() && client != null && ApplicationUtil.isAppOnForeground(getApplicationContext())) {
            Logger.info("belreria sdk session reconnectIfNecessary");
            client.reconnectIfNecessary().fail(new UMSFailCallback() {
                @Override
                public void onFail(Throwable error) {
                    if (error instanceof AuthInvalidException) {
                        logout();
                    }
                }
            }).done(new UMSDoneCallback<LoginResult>() {
                @Override
                public void onDone(LoginResult loginResult) {
                    if (loginResult != null) {
                        saveLoginStatus(loginResult);
                    }
                }
            });
        }
    }

    /**
     * Runs once per needSync arming: it syncs the conversation list, the user's group list and the
     * current team's contact folder. A non-null sync manager implies a logged-in client, so the
     * currentUid and currentTeam calls inside have a client to read.
     */
    void sync() {
        if (needSync) {
            // Cleared before the work starts, so repeated AUTHORIZED or foreground events do not
            // start duplicate syncs.
            needSync = false;
            Logger.info("sdk do sync");
            ClientSyncManager sync = getSyncManager();
            if (sync != null) {
                sync.syncConvList(currentUid());
                sync.sync(FolderID.groupListFolderID(currentUid()));
                sync.sync(FolderID.teamContactFolderID(currentTeam()));
            }
        }
    }

    /**
     * Builds a new client only when none exists or the email changed, using the GW protocol, LONG
     * as the default strategy and per-email session storage. With a null currentEmail, any
     * existing client is kept.
     */
    private void initClient() {
        Logger.trace("=========init client==========");
        if (client == null || !client.getEmail().equals(currentEmail)) {
            if (currentEmail != null) {
                ClientClientStorage clientSessionStorage = sessionStorageFactory.createSessionStorage(currentEmail);
                if (clientSessionStorage != null) {
                    client = new BelreriaClient(deviceInfo, currentEmail, Protocol.GW, env, clientSessionStorage, RequestStrategy.LONG, ClientConnectionFactory.getInstance(), true);
                    // The three listeners route notices, connection states and sync changes back
                    // into this SDK and on to broadcasts.
                    client.setNoticeReceiverHandler(new DefaultNoticeReceiverHandle(this));
                    client.setConnectionStateListener(new DefaultConnectionStateListener(this));
                    clientSyncStoreListener = new DefaultSyncStoreListener(this);
                    client.registerClientSyncStoreListener(clientSyncStoreListener);
                } else {
                    Logger.error("create session error");
                }
            }
        }
    }

    /**
     * Calls onSendStart before the request. onSendSuccess receives the message returned by the
     * server, and onSendFailed receives the original message. Attachments and attributes are sent
     * only when non-empty.
     */
    public void sendMessage(final UMSMessage clientMessage, final MessageSenderListener listener) {
        if (listener != null) {
            listener.onSendStart(clientMessage);
        }

        UMSJSONObject params = new UMSJSONObject();
        params.append("to", clientMessage.getTo());
        params.append("text", clientMessage.getText());
        params.append("replyID", clientMessage.getReplyID());
        List<Attachment> attachments = clientMessage.getAttachments();
        if (attachments != null && attachments.size() > 0) {
            params.append("attachments", attachments);
        }

        UMSJSONObject attributes = clientMessage.getAttributes();
        if (attributes != null && attributes.size() > 0) {
            params.append("attributes", attributes);
        }

        execute("message.send", params, UMSMessage.class).done(new UMSDoneCallback<UMSMessage>() {
            @Override
            public void onDone(UMSMessage umsMessage) {
                if (listener != null) {
                    listener.onSendSuccess(umsMessage);
                }
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable error) {
                if (listener != null) {
                    listener.onSendFailed(clientMessage);
                }
            }
        });
    }

    /**
     * The message is identified by its objectID alone.
     */
    public <T> UMSPromise<UMSMessage> deleteMessage(UMSMessage clientMessage) {
        UMSJSONObject params = new UMSJSONObject();
        params.append("objectID", clientMessage.getObjectID());
        return execute("message.delete", params, UMSMessage.class);
    }

    /**
     * Builds a local sending message only so the listener has something to show. The request
     * itself names the source message and the attachments to forward to the conversation's target.
     */
    public void forwardAttachment(final ConvId convId, String messageID, List<Attachment> attachments, final MessageSenderListener listener) {
        final UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, null, null, attachments, null);
        if (listener != null) {
            listener.onSendStart(clientMessage);
        }

        UMSJSONObject params = UMSJSONObject.newObject().append("to", clientMessage.getTo())
                .append("objectID", messageID)
                .append("attachments", attachments)
                .append("attributes", clientMessage.getAttributes());
        execute("message.forward_attachment", params, UMSMessage.class).done(new UMSDoneCallback<UMSMessage>() {
            @Override
            public void onDone(UMSMessage umsMessage) {
                if (listener != null) {
                    listener.onSendSuccess(umsMessage);
                }
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable error) {
                if (listener != null) {
                    listener.onSendFailed(clientMessage);
                }
            }
        });
    }

    /**
     * Fetches the source message from the sync store and copies its fields into a new message
     * addressed to the conversation's target, so the listener can show it. The request sends only
     * the target and the source objectID. A null fetch result ends the call without any listener
     * callback. Requires a logged-in sync manager.
     */
    public void forwardMessage(final ConvId convId, final String messageId, final MessageSenderListener listener) {
        getSyncManager().fetchObject(SyncObjectType.MESSAGE, messageId).done(new UMSDoneCallback<SyncObject>() {
            @Override
            public void onDone(SyncObject syncObject) {
                if (syncObject != null) {
                    UMSMessage clientMessage = (UMSMessage) syncObject;

                    UMSMessage message = new UMSMessage();
                    message.setFrom(currentUid());
                    message.setTo(convId.getTo(currentUid()));
                    message.setMessageType(clientMessage.getMessageType());
                    message.setText(clientMessage.getText());
                    message.setAttachments(clientMessage.getAttachments());
                    message.setConvType(clientMessage.getConvType());
                    message.setDevice(clientMessage.getDevice());
                    message.setReplyID(clientMessage.getReplyID());
                    message.setDisplayAvatar(clientMessage.getDisplayAvatar());
                    message.setDisplayUsername(clientMessage.getDisplayUsername());

                    final UMSMessage sendMessage = MessageUtils.generateSendingMessage(message);
                    if (listener != null) {
                        listener.onSendStart(sendMessage);
                    }

                    UMSJSONObject params = UMSJSONObject.newObject().append("to", sendMessage.getTo())
                            .append("objectID", messageId)
                            .append("attributes", sendMessage.getAttributes());
                    execute("message.forward", params, UMSMessage.class).done(new UMSDoneCallback<UMSMessage>() {
                        @Override
                        public void onDone(UMSMessage umsMessage) {
                            if (listener != null) {
                                listener.onSendSuccess(umsMessage);
                            }
                        }
                    }).fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable error) {
                            if (listener != null) {
                                listener.onSendFailed(sendMessage);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Two steps: the reply list page returns IDs only (withObject false), and the full messages
     * are then fetched from the sync manager. With withReplyMessage, the root replyID is added as
     * well. For example, root "r" with listed IDs ["a", "r"] gives the set {"a", "r"}, because the
     * TreeSet removes duplicates.
     */
    public UMSPromise<List<UMSMessage>> getReplyMessageList(final String replyID, int page, final boolean withReplyMessage) {
        UMSJSONObject params = UMSJSONObject.newObject()
                .append("replyID", replyID)
                .append("page", page)
                .append("withObject", false);
        return execute("message.reply_list", params, UMSReplyMessage[].class).pipe(new UMSDonePipe<UMSReplyMessage[], List<UMSMessage>>() {
            @Override
            public UMSPromise<List<UMSMessage>> pipeDone(UMSReplyMessage[] umsReplyMessages) {
                if (umsReplyMessages != null) {
                    List<String> requestItems = new ArrayList<String>();
                    if (withReplyMessage) {
                        requestItems.add(replyID);
                    }

                    for (UMSReplyMessage message : umsReplyMessages) {
                        String messageID = message.getObjectID();
                        if (messageID != null) {
                            requestItems.add(messageID);
                        }
                    }

                    if (requestItems.size() > 0) {
                        return getSyncManager().fetchObject(SyncObjectType.MESSAGE, new TreeSet<String>(requestItems)).pipe(new UMSFunction<SyncObject[], List<UMSMessage>>() {
                            @Override
                            public List<UMSMessage> apply(SyncObject[] input) {
                                List<UMSMessage> result = null;
                                if (input != null) {
                                    result = new ArrayList<UMSMessage>();
                                    for (SyncObject syncObject : input) {
                                        UMSMessage msg = (UMSMessage) syncObject;
                                        result.add(msg);
                                    }
                                }

                                return result;
                            }
                        });
                    }
                }

                return null;
            }
        });
    }

    /**
     * Rejects a null conversation, a negative index, or a conversation missing from the local
     * list. The clear-unread broadcast goes out whenever the item exists. The index only moves
     * forward: with a stored read index of 5, 8 updates the store and the server, while 5
     * broadcasts but rejects.
     */
    public UMSPromise<Boolean> updateReadIndex(ConvId convId, int readIndex) {
        if (convId == null || readIndex <= -1) {
            return UMSDefaultPromise.rejectedPromise(new RuntimeException("updateReadIndex failed"));
        }

        FolderID folderID = FolderID.convListFolderID(currentUid());
        // Inside the conversation-list folder, each conversation item is keyed by the string form
        // of that conversation's own folder ID.
        String objectID = FolderID.convFolderID(convId).toString();
        SyncItem syncItem = getSyncManager().getSyncFolderItemStore().getFolderItem(folderID, objectID);
        if (syncItem == null) {
            return UMSDefaultPromise.rejectedPromise(new RuntimeException("updateReadIndex failed"));
        }
        Conversation conversation = new Conversation(syncItem);

        // clear unread
        Intent intent = new Intent(IntentActions.CLEAR_UN_READ);
        intent.putExtra("conv_id", convId.toString());
        intent.putExtra("read_index", readIndex);
        getApplicationContext().sendBroadcast(intent);

        if (conversation.getReadIndex() < readIndex) {
            // The local store is updated before the server answers, so readers of the store see
            // the new index even if the request later fails.
            getSyncManager().getSyncFolderItemStore().updateItem(folderID, objectID, UMSJSONObject.newObject().append("read", readIndex));
            UMSJSONObject params = UMSJSONObject.newObject();
            params.append("folderID", FolderID.convFolderID(convId).toString());
            params.append("itemID", readIndex);
            return execute("message.update_read", params, Boolean.class);
        }

        return UMSDefaultPromise.rejectedPromise(new RuntimeException("updateReadIndex failed"));
    }

    /**
     * itemID is sent beside the message objectID.
     */
    public UMSPromise<Boolean> favorite(String objectID, int itemID) {
        return execute("message.favorite", UMSJSONObject.newObject().append("objectID", objectID).append("itemID", itemID), Boolean.class);
    }

    public UMSPromise<Boolean> removeFavorite(String objectID) {
        return execute("message.remove_favorite", UMSJSONObject.newObject().append("objectID", objectID), Boolean.class);
    }

    /**
     * Updates the local conversation item and broadcasts the change before the server call, so the
     * pin shows at once; a failed request does not undo the local change.
     */
    public UMSPromise<Boolean> conversationStickTop(FolderID convFolderID, boolean isTop) {
        SyncItem item = getSyncManager().getSyncFolderItemStore().updateItem(FolderID.convListFolderID(currentUid()), convFolderID.toString(), UMSJSONObject.newObject().append("stick_on_top", isTop));
        notifySyncItemChange(FolderID.convListFolderID(currentUid()), SyncOperation.UPDATE_ITEM, item);

        return execute("sync.stick_on_top", UMSJSONObject.newObject().append("convFolderID", convFolderID.toString()).append("isTop", isTop), Boolean.class);
    }

    /**
     * Content type defaults to APPLICATION_OCTET. A target uid is passed only for DIRECT
     * conversations (the other party relative to the current user); other conversation types pass
     * null.
     */
    public UMSPromise<UMSUploadResult> sendSlice(ConvId convId, UMSProtobufFile file) {
        if (file.getContentType() == null) {
            file.setContentType(UMSContentType.APPLICATION_OCTET);
        }

        return client.uploadSlice(convId.getConvType() == UMSConvType.DIRECT ? convId.getTo(currentUid()) : null, file);
    }

    public UMSPromise<UMSMessage> messageDeleteTag(String msgID, String tag) {
        return execute("message.remove_tag", UMSJSONObject.newObject().append("objectID", msgID).append("tag", tag), UMSMessage.class);
    }

    public UMSPromise<UMSMessage> messageAddTag(String msgID, String tag) {
        return execute("message.add_tag", UMSJSONObject.newObject().append("objectID", msgID).append("tag", tag), UMSMessage.class);
    }

    /**
     * The attachment is named under the "url" key, whose value is attachmentID.
     */
    public UMSPromise<UMSMessage> updateAttachmentDescWithUrl(String msgID, String attachmentID, String text) {
        return execute("message.update_attachment", UMSJSONObject.newObject().append("objectID", msgID).append("url", attachmentID).append("text", text), UMSMessage.class);
    }

    /**
     * A missing file rejects with a null cause instead of reaching the client.
     */
    public UMSPromise<UMSUploadResult> uploadPrivateFile(File file, UploadProgressListener listener) {
        return file.exists() ? client.uploadPrivateFile(file, listener) : UMSDefaultPromise.<UMSUploadResult>rejectedPromise(null);
    }

    /**
     * Opens the content URI through the content resolver; if opening or the upload call throws,
     * the stream is closed here and the promise rejects with that exception.
     */
    public UMSPromise<UMSUploadResult> uploadPrivateFile(Uri uri, String fileName, UploadProgressListener listener) {
        InputStream inputStream = null;
        try {
            inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
            return client.uploadPrivateFile(inputStream, fileName, listener);
        } catch (Exception e) {
            IOUtils.closeQuietly(inputStream);
            return UMSDefaultPromise.rejectedPromise(e);
        }
    }

    public UMSPromise<UMSUploadResult> uploadPrivateFile(InputStream inputStream, String fileName, UploadProgressListener listener) {
        return client.uploadPrivateFile(inputStream, fileName, listener);
    }

    /**
     * After a successful upload, the same bytes are written to the disk cache under the returned
     * URL, so a later load of that URL can be served from the cache.
     */
    public UMSPromise<UMSUploadResult> uploadPrivateFile(final byte[] data, String fileName, UploadProgressListener listener) {
        return client.uploadPrivateFile(data, fileName, listener).pipe(new UMSFunction<UMSUploadResult, UMSUploadResult>() {
            @Override
            public UMSUploadResult apply(UMSUploadResult input) {
                cacheFile(input, data);
                return input;
            }
        });
    }

    /**
     * Skips results without a URL. The disk write runs on AsyncTask's thread pool, off the
     * caller's thread, and in parallel with other tasks instead of on the serial default executor.
     */
    void cacheFile(final UMSUploadResult uploadResult, final byte[] data) {
        if (uploadResult != null && uploadResult.getUrl() != null) {
            final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    String url = uploadResult.getUrl();
                    FileLoader.getInstance().saveToDiskCache(url, data);
                    return null;
                }
            };

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Only non-blank strings and a positive gender are sent, so omitted fields are left out of the
     * request. Phones are joined with "|": ("123", "456") becomes "123|456". The returned user
     * replaces the cached one and is saved.
     */
    public UMSPromise<UMSUser> updateUser(String fullName, int gender, String jobTitle, String... phones) {
        UMSJSONObject params = UMSJSONObject.newObject();
        if (UMSStringUtils.isNotBlank(fullName)) {
            params.append("fullName", fullName);
        }

        if (gender > 0) {
            params.append("gender", gender);
        }

        if (UMSStringUtils.isNotBlank(jobTitle)) {
            params.append("jobTitle", jobTitle);
        }

        if (phones != null && phones.length > 0) {
            params.append("phones", UMSStringUtils.join(phones, "|"));
        }

        return execute("user.update", params, UMSUser.class).pipe(new UMSFunction<UMSUser, UMSUser>() {
            @Override
            public UMSUser apply(UMSUser input) {
                if (input != null && client != null) {
                    LoginResult loginResult = client.currentLoginResult();
                    if (loginResult != null) {
                        loginResult.setUser(input);
                        client.setLoginResult(loginResult);
                        saveLoginStatus(loginResult);
                    }
                }

                return input;
            }
        });
    }

    /**
     * Uploads the file, then sends the returned URL to user.update_avatar and resolves to that
     * URL. The cached user's avatar is then updated and saved. An upload without a URL rejects.
     */
    public UMSPromise<String> UpdateAvatar(final File avatarFile) {
        return client.uploadUserAvatar(avatarFile).pipe(new UMSDonePipe<UMSUploadResult, String>() {
            @Override
            public UMSPromise<String> pipeDone(final UMSUploadResult result) {
                if (result != null && result.getUrl() != null) {
                    UMSJSONObject params = UMSJSONObject.newObject().append("avatar", result.getUrl());
                    return execute("user.update_avatar", params, Boolean.class).pipe(new UMSFunction<Boolean, String>() {
                        @Override
                        public String apply(Boolean input) {
                            return result.getUrl();
                        }
                    });
                } else {
                    return UMSDefaultPromise.rejectedPromise(null);
                }
            }
        }).pipe(new UMSFunction<String, String>() {
            @Override
            public String apply(String input) {
                if (input != null && client != null) {
                    LoginResult loginResult = client.currentLoginResult();
                    if (loginResult != null) {
                        UMSUser user = loginResult.getUser();
                        user.setAvatar(input);
                        client.setLoginResult(loginResult);
                        saveLoginStatus(loginResult);
                    }
                }

                return input;
            }
        }).fail(PrintErrorToastFailCallback.INSTANCE);
    }

    /**
     * Emails are sent as one comma-joined string: ("a@x", "b@y") becomes "a@x,b@y".
     */
    public UMSPromise<BatchRequestResult> inviteNewUser(String... emails) {
        String targetIDs = UMSStringUtils.join(emails, ",");
        UMSJSONObject params = UMSJSONObject.newObject().append("emails", targetIDs);
        return execute("user.invite", params, BatchRequestResult.class);
    }

    public UMSPromise<String> suggestGroupCustomID(String name) {
        return execute("group.custom_id", UMSJSONObject.newObject().append("name", name), String.class);
    }

    /**
     * Private groups are created with type MUC and no name or custom ID.
     */
    public UMSPromise<Pair<UMSGroup, BatchRequestResult>> createPrivateGroupConversation(Set<String> uids) {
        return createGroup(null, UMSGroup.GroupType.MUC, null, uids);
    }

    public UMSPromise<Pair<UMSGroup, BatchRequestResult>> createPubicGroupConversation(String name, String customID, Set<String> uids) {
        return createGroup(name, UMSGroup.GroupType.PUBLIC, customID, uids);
    }

    /**
     * Creates the group in the current team, then invites uids with createNew false. It resolves
     * to a pair of the group and the invite result. With no uids, the second value is null. A null
     * group rejects, and a null invite result makes the pair itself null.
     */
    private UMSPromise<Pair<UMSGroup, BatchRequestResult>> createGroup(String name, UMSGroup.GroupType groupType, String customID, final Set<String> uids) {
        UMSJSONObject params = UMSJSONObject.newObject();
        if (UMSStringUtils.isNotBlank(name)) {
            params.append("name", name);
        }

        params.append("type", groupType);
        params.append("teamID", currentTeam().getObjectID());

        if (UMSStringUtils.isNotBlank(customID)) {
            params.append("customID", customID);
        }

        return execute("group.create", params, UMSGroup.class).pipe(new UMSDonePipe<UMSGroup, Pair<UMSGroup, BatchRequestResult>>() {
            @Override
            public UMSPromise<Pair<UMSGroup, BatchRequestResult>> pipeDone(final UMSGroup input) {
                UMSPromise<Pair<UMSGroup, BatchRequestResult>> resultPromise;
                if (input != null) {
                    if (uids != null && uids.size() > 0) {
                        Logger.trace("create group result : %s", input.toJSONString());
                        resultPromise = BelreriaSdk.getInstance().inviteGroupUser(input.getObjectID(), uids, false).pipe(new UMSFunction<BatchRequestResult, Pair<UMSGroup, BatchRequestResult>>() {
                            @Override
                            public Pair<UMSGroup, BatchRequestResult> apply(BatchRequestResult result) {
                                return result != null ? Pair.create(input, result) : null;
                            }
                        });
                    } else {
                        resultPromise = UMSDefaultPromise.resolvedPromise(new Pair<UMSGroup, BatchRequestResult>(input, null));
                    }
                } else {
                    resultPromise = UMSDefaultPromise.rejectedPromise(null);
                }

                return resultPromise;
            }
        });
    }

    /**
     * Target IDs are joined with commas into one parameter.
     */
    public UMSPromise<BatchRequestResult> inviteGroupUser(String gid, Set<String> targetIDs, boolean createNew) {
        String target = UMSStringUtils.join(targetIDs, ",");
        UMSJSONObject params = UMSJSONObject.newObject().append("gid", gid)
                .append("targetIDs", target)
                .append("createNew", createNew);
        return execute("groupuser.invite", params, BatchRequestResult.class);
    }

    public UMSPromise<UMSGroup> showGroup(String gid) {
        return execute("group.show", UMSJSONObject.newObject().append("gid", gid), UMSGroup.class);
    }

    /**
     * Uses the four-argument overload with auth and the client's default strategy.
     */
    public UMSPromise<GroupUser[]> getGroupUserList(String gid, boolean withUser) {
        UMSJSONObject param = UMSJSONObject.newObject().append("gid", gid);
        param.append("withUser", withUser);

        return execute("groupuser.list", param, true, GroupUser[].class);
    }

    /**
     * The uid parameter is added only when userID is not blank.
     */
    public UMSPromise<GroupUser> showGroupUser(String groupID, String userID) {
        UMSJSONObject param = UMSJSONObject.newObject().append("gid", groupID);
        if (UMSStringUtils.isNotBlank(userID)) {
            param.append("uid", userID);
        }

        return execute("groupuser.show", param, GroupUser.class);
    }

    public UMSPromise<Boolean> joinGroup(String groupID) {
        return execute("groupuser.apply_join", UMSJSONObject.newObject().append("gid", groupID), Boolean.class);
    }

    /**
     * Sends no parameters.
     */
    public UMSPromise<UMSGroup[]> getPublicGroupList() {
        return execute("group.public_list", null, UMSGroup[].class);
    }

    /**
     * Returns the public groups minus those already in the user's local group-list folder, matched
     * by objectID; deleted or empty items are skipped. An empty public list gives no filtering
     * promise.
     */
    public UMSPromise<List<UMSGroup>> getNotJoinGroup() {
        UMSPromise<UMSGroup[]> promise = getPublicGroupList();
        if (promise != null) {
            return promise.pipe(new UMSDonePipe<UMSGroup[], List<UMSGroup>>() {
                @Override
                public UMSPromise<List<UMSGroup>> pipeDone(UMSGroup[] input) {
                    UMSPromise<List<UMSGroup>> promise = null;
                    if (input != null && input.length > 0) {
                        final ArrayList<UMSGroup> result = new ArrayList<UMSGroup>(Arrays.asList(input));
                        FolderID folderID = new FolderID(SyncFolderType.GROUP_LIST, BelreriaSdk.getInstance().currentUid(), SyncObjectType.GROUP);
                        promise = getSyncManager().fetch(folderID, true).pipe(new UMSFunction<SyncItem[], List<UMSGroup>>() {
                            @Override
                            public List<UMSGroup> apply(SyncItem[] input) {
                                if (input != null) {
                                    for (SyncItem item : input) {
                                        if (item == null || item.isDelete()) {
                                            continue;
                                        }
                                        UMSGroup group = (UMSGroup) (item.getObject());
                                        if (group == null) {
                                            continue;
                                        }
                                        // Stops right after removing the match, so the for-each
                                        // iterator is never advanced over the modified list, which
                                        // would otherwise throw ConcurrentModificationException.
                                        for (UMSGroup g : result) {
                                            if (g.getObjectID().equals(group.getObjectID())) {
                                                result.remove(g);
                                                break;
                                            }
                                        }
                                    }
                                }

                                return result;
                            }
                        });
                    }
                    return promise;
                }
            });
        }
        return null;
    }

    /**
     * Leaving is a group-user delete that targets the current uid.
     */
    public UMSPromise<Boolean> leaveGroup(String groupID) {
        return deleteGroupUser(groupID, currentUid());
    }

    public UMSPromise<Boolean> deleteGroupUser(String groupID, String userID) {
        return execute("groupuser.delete", UMSJSONObject.newObject().append("gid", groupID).append("targetID", userID), Boolean.class);
    }

    public UMSPromise<Boolean> archiveGroup(String gid) {
        return execute("group.archive", UMSJSONObject.newObject().append("gid", gid), Boolean.class);
    }

    public UMSPromise<UMSGroup> updateGroup(String groupID, String name, String desc) {
        UMSJSONObject param = UMSJSONObject.newObject().append("gid", groupID)
                .append("name", name)
                .append("description", desc);
        return execute("group.update", param, UMSGroup.class);
    }

    /**
     * The type is sent as its number.
     */
    public UMSPromise<UMSGroup> updateGroupType(String groupId, UMSGroup.GroupType type) {
        return execute("group.update_type", UMSJSONObject.newObject().append("gid", groupId).append("type", type.getNumber()), UMSGroup.class);
    }

    /**
     * Uploads the avatar first, then stores the returned URL through group.update; an upload
     * without a URL rejects.
     */
    public UMSPromise<UMSGroup> UpdateGroupAvatar(final String groupId, File avatarFile) {
        return client.uploadGroupAvatar(groupId, avatarFile).pipe(new UMSDonePipe<UMSUploadResult, UMSGroup>() {
            @Override
            public UMSPromise<UMSGroup> pipeDone(final UMSUploadResult result) {
                if (result != null && result.getUrl() != null) {
                    UMSJSONObject params = UMSJSONObject.newObject().append("gid", groupId).append("avatar", result.getUrl());
                    return execute("group.update", params, UMSGroup.class);
                } else {
                    return UMSDefaultPromise.rejectedPromise(null);
                }
            }
        });
    }

    /**
     * Updates the local group item and broadcasts the change before telling the server, in the
     * same way as conversationStickTop.
     */
    public UMSPromise<Boolean> groupUpdateNotification(String groupID, GroupConstants.GroupNotificationType type) {
        SyncItem item = getSyncManager().getSyncFolderItemStore().updateItem(FolderID.groupListFolderID(currentUid()), groupID, UMSJSONObject.newObject().append("group_notification_type", type.getNumber()));
        notifySyncItemChange(FolderID.groupListFolderID(currentUid()), SyncOperation.UPDATE_ITEM, item);

        return execute("group.update_notification", UMSJSONObject.newObject().append("gid", groupID).append("type", type.getNumber()), Boolean.class);
    }

    /**
     * Adds gid into the caller's settings object, which is then sent as the whole parameter set.
     */
    public UMSPromise<UMSGroup> groupUpdateSetting(String groupID, UMSJSONObject settings) {
        settings.append("gid", groupID);
        return execute("group.update_setting", settings, UMSGroup.class);
    }

    public UMSPromise<Boolean> transferGroup(String target, String newOwner) {
        return execute("group.transfer_owner", UMSJSONObject.newObject().append("gid", target).append("uid", newOwner), Boolean.class);
    }

    /**
     * Merges the request with its search type's defaults. A null request or type resolves to null
     * without a request. The keys are joined with a comma: request key "alice" with type key "k"
     * gives "alice,k", and a blank request key gives "k". The type's filter and sort are added to
     * the request's own, and page and count are sent only when positive.
     */
    public UMSPromise<ClientSearchResult> search(final SearchRequest searchRequest, final int page, final int count) {
        if (searchRequest == null || searchRequest.getSearchType() == null) {
            return UMSDefaultPromise.resolvedPromise(null);
        }

        UMSJSONObject params = UMSJSONObject.newObject();
        SearchType searchType = searchRequest.getSearchType();
        if (searchType.objectType != null) {
            params.append("objectType", searchType.objectType);
        }

        String requestKey = searchRequest.getSearchKey();
        if (UMSStringUtils.isNotBlank(searchType.key)) {
            String key;
            if (UMSStringUtils.isNotBlank(requestKey)) {
                key = requestKey + ",";
            } else {
                key = "";
            }

            requestKey = key + searchType.key;
        }

        if (UMSStringUtils.isNotBlank(requestKey)) {
            params.append("key", requestKey);
        }

        SearchType.SearchFilter requestFilter = searchRequest.getSearchFilter();
        if (searchType.filter != null) {
            if (requestFilter == null) {
                requestFilter = new SearchType.SearchFilter();
            }

            requestFilter.add(searchType.filter);
        }

        if (requestFilter != null) {
            params.append("filter", requestFilter.toString());
        }

        SearchType.SearchSort requestSort = searchRequest.getSearchSort();
        if (searchType.sort != null) {
            if (requestSort == null) {
                requestSort = new SearchType.SearchSort();
            }
            requestSort.add(searchType.sort);
        }

        if (requestSort != null) {
            params.append("sort", requestSort.toString());
        }

        if (page > 0) {
            params.append("page", page);
        }

        if (count > 0) {
            params.append("count", count);
        }

        return execute("search.data", params, UMSSearchResult.class).pipe(new UMSFunction<UMSSearchResult, ClientSearchResult>() {
            @Override
            public ClientSearchResult apply(UMSSearchResult input) {
                return new ClientSearchResult(input, searchRequest, page, count);
            }
        });
    }

    /**
     * Reads the settings as a JSON string and copies two of them into local preferences: the
     * notice type, stored by name, and the mute window, stored as "start-end" (start 22 with end 7
     * gives "22-7"). A missing value reads as -1, and such values are not stored.
     */
    public UMSPromise<Void> syncUserSetting() {
        return execute("user_setting.show", null, String.class, RequestStrategy.SHORT).pipe(new UMSFunction<String, Void>() {
            @Override
            public Void apply(String input) {
                if (UMSStringUtils.isNotBlank(input) && UMSJSONObject.isJSONObject(input)) {
                    UMSJSONObject umsjsonObject = UMSJSONObject.fromString(input);
                    if (umsjsonObject != null) {
                        int mobileMsgType = umsjsonObject.getValueAsInt("mobileMsgType", -1);

                        if (mobileMsgType >= 0) {
                            UserSettingConstants.NoticeMsgType msgType = UserSettingConstants.NoticeMsgType.valueOf(mobileMsgType);
                            SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.setting, "mobileMsgType", msgType.name());
                        }

                        int startTime = umsjsonObject.getValueAsInt("startTime", -1);
                        int endTime = umsjsonObject.getValueAsInt("endTime", -1);

                        if (startTime >= 0 && endTime >= 0) {
                            SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.setting, "muteTime", startTime + "-" + endTime);
                        }
                    }
                }

                return null;
            }
        });
    }

    /**
     * "muteTime" is split back into startTime and endTime, so "22-7" sends "22" and "7". A value
     * without exactly two parts sends no parameters at all. Every other key is sent with its value
     * turned into a string.
     */
    public UMSPromise<Boolean> updateUserSetting(String key, Object value) {
        UMSJSONObject params = UMSJSONObject.newObject();
        if (key.equals("muteTime")) {
            String timeInfo = (String) value;
            String[] time = UMSStringUtils.split(timeInfo, "-");
            if (time.length == 2) {
                params.put("startTime", time[0]);
                params.put("endTime", time[1]);
            }
        } else {
            params.append(key, String.valueOf(value));
        }

        return execute("user_setting.update", params, Boolean.class);
    }

    public UMSPromise<ClientSessionInfo[]> getMyDeviceList() {
        return execute("device.list", null, ClientSessionInfo[].class);
    }

    public UMSPromise<Boolean> kickDevice(String devices) {
        return execute("device.kickout", UMSJSONObject.newObject().append("devices", devices), Boolean.class);
    }

    /**
     * Cancels any earlier timer and schedules one check 1000 ms later. The check compares the
     * current foreground state with the stored one and broadcasts APP_FOREGROUND or APP_BACKGROUND
     * only when they differ.
     */
    public void checkStatus() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer("check_status");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long current = System.currentTimeMillis();
                boolean isForeground = ApplicationUtil.isAppOnForeground(getApplicationContext());
                // XOR is true only when the observed state differs from the stored state.
                if (isForeground ^ BelreriaSdk.this.isForeground) {
                    BelreriaSdk.this.isForeground = isForeground;
                    Logger.trace("notify app status : %s", BelreriaSdk.this.isForeground);

                    if (BelreriaSdk.this.isForeground) {
                        getApplicationContext().sendBroadcast(new Intent(IntentActions.APP_FOREGROUND));
                    } else {
                        getApplicationContext().sendBroadcast(new Intent(IntentActions.APP_BACKGROUND));
                    }
                }
            }
        }, 1000);
    }

    public void noticeAppWentBackGround() {
        Logger.info("appWentBackGround");
        if (client != null) {
            client.notifyAppStatus(AppStatus.APP_BACKGROUND);
        }
    }

    /**
     * In debug mode with mock background set, a foreground event is treated as going to the
     * background, and needSync is re-armed so a later real return does a full sync. Otherwise the
     * client reconnects if needed, reports the foreground state and syncs, and the shown push
     * notifications are cleared.
     */
    public void noticeAppWentForeGround() {
        if (DebugUtils.isDebug() && DebugUtils.isMockAppBackground()) { // mock app background
            Logger.info("application is debug for mock app background....");
            noticeAppWentBackGround();
            needSync = true;
        } else { // app real back foreground
            Logger.info("appWentForeGround");
            if (client != null) {
                reconnectIfNecessary();
                client.notifyAppStatus(AppStatus.APP_FOREGROUND);
                sync();
            }
            PushManager.getInstance().clear(getApplicationContext());
        }
    }

    /**
     * Posts JSON straight to the environment's API host with OkHttp instead of through execute, so
     * it needs no client and sends no Accept-Language header. The device UDID goes with the push
     * type and token.
     */
    public UMSPromise<Boolean> registerPush(String type, String token) {
        UMSJSONObject params = UMSJSONObject.newObject();
        params.append("type", type);
        params.append("udid", deviceInfo.getUdid());
        params.append("pushToken", token);

        Logger.info("registerPush[%s], type[%s], token[%s]", env.name(), type, token);
        return UMSOkHttpClient.getInstance().executeAsPromise(new Request.Builder().url(env.getApiHost() + "/command/push.register").post(RequestBody.create(MediaType.parse("application/json"), params.toJSONString())))
                .pipe(OkResponseToUMSResponseFunction.INSTANCE)
                .pipe(new UMSResponseToCommandResultFunction<>(Boolean.class));
    }

    /**
     * Uploads a readable log file under the key "log-<uid or 0>-<clientVersion>-<model or
     * 0>-<timestamp>.log". The upload token is the access key, an HmacSHA1 signature and a base64
     * policy joined by colons. The file is deleted after the attempt, whatever its result.
     */
    public void sendLog(final File logFile) {
        if (logFile.exists() && logFile.canRead()) {
            String mds = currentUid() != null ? currentUid() : "0";
            final String fileKey = String.format("log-%s-%s-%s-%s.log", mds, clientVersion, deviceInfo != null ? deviceInfo.getDeviceModel() : "0", UMSDateFormatUtils.format(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss"));

            // The policy limits the upload to this one key, and its deadline is in seconds, one
            // hour ahead: 5,000,000 ms gives 5000 + 3600 = 8600.
            UMSJSONObject policy = UMSJSONObject.newObject().append("scope", "android-log:" + fileKey).append("deadline", System.currentTimeMillis() / 1000 + 3600);
            // URL-safe, unwrapped base64, so the encoded policy can sit inside the colon-separated
            // token and the form field.
            String ejson = Base64.encodeToString(policy.toJSONString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            String token = null;
            try {
                String type = "HmacSHA1";
                SecretKeySpec signingKey = new SecretKeySpec(QINIU_SECRET_KEY.getBytes(), type);
                Mac mac = Mac.getInstance(type);
                mac.init(signingKey);
                token = Base64.encodeToString(mac.doFinal(ejson.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
            } catch (InvalidKeyException e) {
            }
            // If signing threw, token stays null, nothing is uploaded and the log file is kept.
            if (token != null) {
                String uploadToken = BelreriaSdk.QINIU_ACCESS_KEY + ":" + token + ":" + ejson;
                MultipartBuilder builder = UMSOkHttpClient.parseMultiPart("file", logFile, null);
                builder.addFormDataPart("token", uploadToken);
                builder.addFormDataPart("key", fileKey);
                UMSOkHttpClient.getInstance().executeAsPromise(new Request.Builder().url("http://upload.qiniu.com").post(builder.build())).always(new UMSAlwaysCallback<Response>() {
                    @Override
                    public void onResponse(UMSPromise.State state, Response resolved, Throwable rejected) {
                        FileUtils.deleteQuietly(logFile);
                    }
                });
            }

        } else {
            Logger.error("send log : can't read log file");
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Env currentEnv() {
        return env;
    }

    /**
     * Requires a client with a login result.
     */
    public String currentToken() {
        return client.currentLoginResult().getToken();
    }

    public ConnectionState currentConnectionState() {
        return currentConnectionState;
    }

    /**
     * Null when not logged in; currentUid below derives from it and is null in the same case.
     */
    public UMSUser currentContact() {
        return hasLogin() ? client.currentUser() : null;
    }

    public String currentUid() {
        UMSUser contact = currentContact();

        return contact != null ? contact.getObjectID() : null;
    }

    /**
     * Null when not logged in, so callers must be signed in before using the sync store.
     */
    public ClientSyncManager getSyncManager() {
        return hasLogin() ? client.getSyncManager() : null;
    }

    /**
     * Saves the environment with the result, which lets initLogin reject sessions saved under
     * another environment.
     */
    void saveLoginStatus(LoginResult loginResult) {
        SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.login, R.string.login_result, loginResult.toJSONString());
        SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.login, R.string.login_env, env.getValue());
    }

    /**
     * The shorter overloads default needAuth to true and the strategy to null, which the client
     * receives as is.
     */
    final <T> UMSPromise<T> execute(String path, UMSJSONObject parameter, Class<T> clazz) {
        return execute(path, parameter, true, clazz);
    }

    private <T> UMSPromise<T> execute(String path, UMSJSONObject parameter, Class<T> clazz, RequestStrategy strategy) {
        return execute(path, parameter, true, clazz, strategy);
    }

    private <T> UMSPromise<T> execute(String path, UMSJSONObject parameter, boolean needAuth, Class<T> clazz) {
        return execute(path, parameter, needAuth, clazz, null);
    }

    /**
     * Prefixes the path, so "message.send" becomes "/command/message.send", and adds the
     * Accept-Language header. Failures are logged, and the same promise is returned so callers can
     * attach their own callbacks. With no client, the promise rejects with a null cause.
     */
    private <T> UMSPromise<T> execute(String path, UMSJSONObject parameter, boolean needAuth, Class<T> clazz, RequestStrategy strategy) {
        if (client != null) {
            UMSRequest request = new UMSRequest();
            request.setUri("/command/" + path);
            request.setParameters(parameter);
            request.setHeader("Accept-Language", language);

            return client.execute(request, clazz, strategy, needAuth).fail(PrintErrorToastFailCallback.INSTANCE);
        } else {
            return UMSDefaultPromise.rejectedPromise(null);
        }
    }

    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Requires a client.
     */
    public UMSTeam currentTeam() {
        return client.currentTeam();
    }

    public ClientStorage getSessionStorage() {
        return client != null ? client.getClientStorage() : null;
    }

    /**
     * Storage for all sessions is wiped only after logout succeeds; a failed logout leaves it in
     * place.
     */
    public UMSPromise<Boolean> clearData() {
        return logout().done(new UMSDoneCallback<Boolean>() {
            @Override
            public void onDone(Boolean aBoolean) {
                sessionStorageFactory.clear();
            }
        });
    }

    /**
     * Wraps one changed item in a change set for that folder and feeds it to the sync listener,
     * which broadcasts it. A missing listener or item only logs a warning.
     */
    private void notifySyncItemChange(FolderID folderID, SyncOperation syncOperation, SyncItem item) {
        if (clientSyncStoreListener != null) {
            if (item != null) {
                SyncChange change = new SyncChange(syncOperation, item.getItemID(), item.getObjectID());
                SyncChangeSet changeSet = new SyncChangeSet(folderID, change);
                clientSyncStoreListener.onChange(folderID, changeSet);
            } else {
                Logger.warn("notifySyncItemChange : sync item is null");
            }
        } else {
            Logger.warn("notifySyncItemChange : clientSyncStoreListener is null");
        }
    }
}
