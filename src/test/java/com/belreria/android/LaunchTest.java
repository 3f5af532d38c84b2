/*
 * Robolectric tests that drive the app's launcher and main screen against the test server and
 * helpers inherited from ServerTestBase, checking the intents each screen starts. Most tests set
 * up a stored login or preferences, build LaunchActivity through launch, then assert which
 * activity it started and with which extras and flags. stopApp and startAppAgain simulate a
 * process restart around the SDK. The server's kickOut, stop and getAppStatus cause session events
 * and observe them, and await polls until a condition holds. Background state is simulated by
 * setting the process importance on the shadow ActivityManager.
 */
package com.belreria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreria.android.chat.ChatActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.login.LoginEmailFragment;
import com.belreria.android.profile.UserInfoActivity;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSConvType;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start-up and session and the main pages: the launcher's routing, the main pages, the
 * connection state, the app going to the background and back, and a forced logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTestBase {

    @Test
    public void startWithoutStoredLoginShowsTheLoginScreen() throws Exception {
        // A null link makes launch use the package's launcher intent, as a tap on the app icon
        // would.
        Intent started = launch(null);

        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // NO_HISTORY keeps the login screen out of the back stack once the user leaves it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_content_container) instanceof LoginEmailFragment);
        assertTrue(login.findViewById(R.id.debug_setting).isShown());
    }

    @Test
    public void storedLoginOpensTheMainPagesDirectly() throws Exception {
        logIn("alice@example.com", "alice-pass");
        // Dropping and rebuilding the SDK means the launcher sees only the login the app stored,
        // not the live session from logIn.
        stopApp();
        startAppAgain();

        Intent started = launch(null);

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 shows whether the extra was set at all; the launcher asks for the
        // first tab.
        assertEquals(0, started.getIntExtra("tab", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Every page fragment must have created its view during setup, so each tab was built.
        for (MainPageFragment page : main.fragments) {
            assertNotNull(page.getClass().getSimpleName(), page.getView());
        }
        // The stored login must also bring the connection to AUTHORIZED without the password being
        // entered again.
        await("authorized connection", () -> BelreriaSdk.getInstance().currentConnectionState() == ConnectionState.AUTHORIZED);
    }

    @Test
    public void storedEnvironmentThatNoLongerExistsStartsOnProduction() throws Exception {
        // Stores an environment name that the test treats as unknown in the debug preferences,
        // before the rebuilt SDK reads them.
        app.getSharedPreferences(PreferencesType.debug.getPreferencesName(), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.pref_key_env), "STAGING").commit();
        startAppAgain();

        Intent started = launch(null);

        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_content_container) instanceof LoginEmailFragment);
        // The unknown name falls back to Env.PRODUCT instead of stopping start-up.
        assertEquals(Env.PRODUCT, BelreriaSdk.getInstance().currentEnv());
    }

    @Test
    public void tabsAndTheTabExtraMoveBetweenThePages() throws Exception {
        logIn("alice@example.com", "alice-pass");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.top_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.main_tab_group), tabs.getTabAt(2).getText());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The tab views sit inside the TabLayout's first child, so its third child is the third
        // tab, and clicking it moves the pager to index 2.
        assertEquals(2, main.fragmentPager.getCurrentItem());

        // newIntent delivers the intent to the running activity, so the tab extra must also be
        // handled there, not only at creation.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("tab", 1));
        assertEquals(1, main.fragmentPager.getCurrentItem());
    }

    @Test
    public void drawerHeaderOpensMyProfile() throws Exception {
        String me = logIn("bob@example.com", "bob-pass").currentUid();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header shows the email of the logged-in account.
        assertEquals("bob@example.com", ((TextView) header.findViewById(R.id.textView3)).getText().toString());

        header.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        // The profile screen receives the user's own uid, which was taken from the SDK before the
        // screen was built.
        assertEquals(me, started.getStringExtra("uid"));
    }

    @Test
    public void kickOutNoticeReturnsFromTheMainPagesToLogin() throws Exception {
        logIn("dave@example.com", "dave-pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The server ends the session while the main screen is open; the app reacts
        // asynchronously, so the test awaits the result.
        server.kickOut("dave@example.com");

        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        await("login screen", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // Exactly these two flags are set: the login screen replaces the whole task, so Back
        // cannot return to the main pages.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags());
        // The stored login is cleared as well, so a later launch would also go to login.
        assertFalse(BelreriaSdk.getInstance().hasLogin());
    }

    @Test
    public void storedLoginTheServerNoLongerKnowsReturnsToLogin() throws Exception {
        logIn("dave@example.com", "dave-pass");
        stopApp();
        // The session is removed on the server while the app is not running, so only the restart
        // can find out.
        server.kickOut("dave@example.com");

        startAppAgain();

        Intent[] started = new Intent[1];
        // No activity is built here, so the login screen's intent is read from the application's
        // shadow.
        await("login screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertFalse(BelreriaSdk.getInstance().hasLogin());
    }

    @Test
    public void lostConnectionShowsInTheTitle() throws Exception {
        logIn("alice@example.com", "alice-pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Either title text is accepted, because the SDK may be connecting or disconnected when
        // the check runs.
        server.stop();

        String connecting = "(" + app.getString(R.string.g_connecting) + ")";
        String disconnected = "(" + app.getString(R.string.g_disconnected) + ")";
        await("connection state in the title", () -> connecting.equals(main.getTitle()) || disconnected.equals(main.getTitle()));
    }

    @Test
    public void leavingAndReturningToTheAppIsReportedToTheServer() throws Exception {
        logIn("alice@example.com", "alice-pass");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The SDK checks a second after a screen comes or goes; a check an earlier test left can't stand in for it.
        await("app noticed in the foreground", () -> Boolean.TRUE.equals(sdkField("isForeground")));

        // The screen is stopped and the process importance lowered together, so both signals say
        // the app is in the background.
        main.pause().stop();
        setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        await("background at the server", () -> "APP_BACKGROUND".equals(server.getAppStatus("alice@example.com")));

        // The importance is raised before the screen resumes, so the check that follows the resume
        // sees a foreground process.
        setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.start().resume();
        await("foreground at the server", () -> "APP_FOREGROUND".equals(server.getAppStatus("alice@example.com")));
    }

    @Test
    public void belreriaActionLinkOpensTheChatItNames() throws Exception {
        BelreriaSdk sdk = logIn("alice@example.com", "alice-pass");
        // A direct conversation between the current user and bob, in the text form the link's
        // conv_id carries.
        String conv = new ConvId(UMSConvType.DIRECT, sdk.currentUid(), "bob").toString();

        // Uri.encode keeps the id's characters from breaking the query string.
        Intent started = launch(Uri.parse("belreria-action://new_message?conv_id=" + Uri.encode(conv)));

        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("chat_clear_top", false));
        assertEquals(conv, started.getStringExtra("conv_id"));
    }

    @Test
    public void linkWithoutLoginGoesToLogin() throws Exception {
        // Upper-case NEW_MESSAGE and a made-up conv id; without a login, the link is not followed
        // at all.
        Intent started = launch(Uri.parse("belreria-action://NEW_MESSAGE?conv_id=x"));

        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The login intent carries no data, so the link is dropped instead of passed on.
        assertNull(started.getData());
    }

    /**
     * Builds LaunchActivity with the given intent and returns the activity it starts. The launcher
     * must already be finishing after setup, because it only routes.
     */
    private Intent launch(Uri link) throws Exception {
        Intent intent = link == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, link).setClass(app, LaunchActivity.class);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    /** The app's process ends: its connection goes, its stored login stays. */
    private static void stopApp() throws Exception {
        stopSdk();
    }

    /** The app's process starts again: the SDK is made anew from the stored login, as Application.onCreate does. */
    private void startAppAgain() throws Exception {
        restartSdk();
    }

    /** A field the SDK keeps without a getter. */
    private static Object sdkField(String name) {
        try {
            // getDeclaredField finds only fields declared in BelreriaSdk itself; any reflection
            // failure becomes a test failure through AssertionError.
            Field field = BelreriaSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(BelreriaSdk.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What Android reports for the app's process once no screen of it is visible, or again one is. */
    private void setImportance(int importance) {
        // The shadow ActivityManager then reports only this process, with this package name and
        // pid, at the given importance.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }
}
