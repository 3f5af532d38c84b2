package com.belreria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.model.LoginType;
import com.belreria.android.core.session.storage.DefaultClientStorageFactory;
import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.sdk.session.connection.UMSClientConnection;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.belreria.testserver.TestServer;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.connection.ConnectionState;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the tests that run the app against the server replacement: starts the server in this
 * process, stores the debug settings that point the app at it (Env.CUSTOM and its API and file
 * hosts, as the debug settings screen stores them) and starts the SDK again so it reads them, as
 * the app does when it is started after the settings changed. Subclasses run with
 * {@code @RunWith(RobolectricTestRunner.class)}.
 */
public abstract class ServerTestBase {

    /** Bound of every wait for the network, in milliseconds. */
    protected static final long TIMEOUT_MS = 10000;

    protected TestServer server;
    protected android.app.Application app;

    @Before
    public void startServer() throws Exception {
        server = new TestServer().start();
        app = RuntimeEnvironment.getApplication();
        // debug mode as DebugUtils.openDebug stores it (read by release builds), then the debug screen's settings
        app.getSharedPreferences(PreferencesType.debug.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_key_debug_mode), "true")
                .putString(app.getString(R.string.debug_custom_env), Env.CUSTOM.name())
                .putString(app.getString(R.string.debug_custom_host), server.getApiHost())
                .putString(app.getString(R.string.debug_custom_file), server.getApiHost())
                .commit();
        restartSdk();
    }

    @After
    public void stopServer() throws Exception {
        stopSdk();
        if (server != null) {
            server.stop();
        }
        ActiveAndroid.dispose();
    }

    /**
     * The SDK and its storage factory are process-wide singletons that Application.onCreate set up
     * before the debug settings above existed (and, in this JVM, maybe for an earlier test's
     * application): the one there is stopped as the app's process ends, then they are made anew and
     * the SDK is initialised as Application.onCreate does.
     */
    protected void restartSdk() throws Exception {
        stopSdk();
        String clientVersion = BelreriaSdk.getInstance().getClientVersion();
        Constructor<BelreriaSdk> constructor = BelreriaSdk.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        field(BelreriaSdk.class, "cloud").set(null, constructor.newInstance());
        field(DefaultClientStorageFactory.class, "INSTANCE").set(null, null);
        BelreriaSdk.getInstance().init(app, clientVersion, DefaultClientStorageFactory.getInstance(app));
    }

    /**
     * The app's process ends; its stored login stays. The SDK's app-status check is cancelled, its
     * client is let go (so nothing the connection reports makes it connect again) and the client's
     * connection is closed, then the status checks and the AsyncTasks already under way are waited
     * for: none of it may reach the next SDK or run on a disposed database.
     */
    protected static void stopSdk() throws Exception {
        BelreriaSdk sdk = BelreriaSdk.getInstance();
        Timer timer = (Timer) field(BelreriaSdk.class, "timer").get(sdk);
        if (timer != null) {
            timer.cancel();
        }
        Field clientField = field(BelreriaSdk.class, "client");
        BelreriaClient client = (BelreriaClient) clientField.get(sdk);
        clientField.set(sdk, null);
        // a connect under way replaces the connection: close until the one the client keeps is closed
        UMSClientConnection connection;
        while (client != null && (connection = client.getConnection()) != null && connection.getState() != ConnectionState.DESTROYED) {
            connection.destroy();
        }
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        awaitQuiet("the app's background work to end", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("check_status")));
    }

    /** Waits, without running the main looper, until the condition holds; fails after TIMEOUT_MS. */
    private static void awaitQuiet(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("no " + what + " within " + TIMEOUT_MS + " ms");
            }
            Thread.sleep(10);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Logs the user in with a password through the SDK, in the login screens' order (login type,
     * then password), and waits until the gateway has authorized the connection.
     */
    protected static BelreriaSdk logIn(String email, String password) throws Exception {
        final BelreriaSdk sdk = BelreriaSdk.getInstance();
        assertEquals(LoginType.password, result(sdk.getLoginType(email)));
        assertEquals(Boolean.TRUE, result(sdk.loginWithPassword(password)));
        await("authorized connection", () -> sdk.currentConnectionState() == ConnectionState.AUTHORIZED);
        return sdk;
    }

    /** Runs the main looper's due tasks until the condition holds; fails after TIMEOUT_MS. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no " + what + " within " + TIMEOUT_MS + " ms");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The dialog on screen to act on: the one shown last of those still showing, or null. Progress
     * dialogs are left aside: the app shows them over it while it loads and closes them itself.
     */
    protected static Dialog shownDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                top = dialog;
            }
        }
        return top;
    }

    /** The promise's result once it settles; its failure is thrown as the ExecutionException's cause. */
    protected static <T> T result(final UMSPromise<T> promise) throws Exception {
        await("answer", () -> !promise.isPending());
        return promise.get();
    }

    /** The error a promise is rejected with; fails if it resolves. */
    protected static Throwable failure(UMSPromise<?> promise) throws Exception {
        try {
            Object value = result(promise);
            fail("expected a failure, got " + value);
            return null;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            while (cause instanceof ExecutionException && cause.getCause() != null) {
                cause = cause.getCause();
            }
            return cause;
        }
    }
}
