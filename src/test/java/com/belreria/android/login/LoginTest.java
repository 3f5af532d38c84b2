package com.belreria.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.profile.setting.DebugSettingActivity;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.util.DebugUtils;
import com.dorviren.core.connection.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screens (B1-B3) against the server replacement: email, then password or code, then the main pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    private LoginActivity login;

    @Test
    public void emailThenPasswordOpensTheMainPages() throws Exception {
        View password = enterEmail("alice@example.com", LoginPasswordFragment.class);
        type(password, R.id.fragment_password_input_layout, "alice-pass");
        password.findViewById(R.id.fragment_login_next_step).performClick();

        assertMainPagesStarted();
    }

    @Test
    public void emailThenCodeOpensTheMainPages() throws Exception {
        View code = enterEmail("carol@example.com", LoginCodeFragment.class);
        code.findViewById(R.id.be_code_call_me).performClick();
        await("login code", () -> server.getLoginCode("carol@example.com") != null);
        type(code, R.id.active_code_input_layout, server.getLoginCode("carol@example.com"));
        code.findViewById(R.id.btn_login_code_start).performClick();

        assertMainPagesStarted();
    }

    @Test
    public void emptyEmailShowsTheFormatError() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View email = login.findViewById(R.id.login_content_container);
        type(email, R.id.email_input_layout, " ");
        email.findViewById(R.id.fragment_login_next_step).performClick();

        assertEquals("邮箱格式错误", String.valueOf(((TextInputLayout) email.findViewById(R.id.email_input_layout)).getError()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        View password = enterEmail("alice@example.com", LoginPasswordFragment.class);
        type(password, R.id.fragment_password_input_layout, "not-alice-pass");
        password.findViewById(R.id.fragment_login_next_step).performClick();

        TextInputLayout layout = password.findViewById(R.id.fragment_password_input_layout);
        await("error under the password", () -> layout.getError() != null && layout.getError().length() > 0);
        assertEquals("wrong email or password", layout.getError().toString());
        assertEquals("login failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void debugSettingsScreenChangesTheEnv() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.debug_setting).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(DebugSettingActivity.class.getName(), started.getComponent().getClassName());
        DebugSettingActivity debug = Robolectric.buildActivity(DebugSettingActivity.class, started).setup().get();
        PreferenceFragment settings = (PreferenceFragment) debug.getFragmentManager().findFragmentById(R.id.fLayout_content);
        ListPreference env = (ListPreference) settings.findPreference(debug.getString(R.string.debug_custom_env));
        assertEquals("CUSTOM", env.getSummary().toString());

        settings.getPreferenceScreen().onItemClick(null, null, env.getOrder(), 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, Env.TEST.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        java.lang.reflect.Field f = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex"); f.setAccessible(true);
        System.out.println("DBG idx=" + f.get(env) + " attached=" + d.getWindow().getDecorView().isAttachedToWindow() + " h=" + d.getWindow().getDecorView().getHandler() + " main=" + (d.getWindow().getDecorView().getHandler().getLooper() == Looper.getMainLooper()) + " idle=" + shadowOf(Looper.getMainLooper()).isIdle() + " paused=" + shadowOf(Looper.getMainLooper()).isPaused() + " thread=" + (Looper.myLooper() == Looper.getMainLooper()));
        d.getWindow().getDecorView().post(() -> System.out.println("DBG ran"));
        java.lang.reflect.Field r = android.preference.DialogPreference.class.getDeclaredField("mDismissRunnable"); r.setAccessible(true);
        java.lang.reflect.Field dd = android.preference.DialogPreference.class.getDeclaredField("mDialog"); dd.setAccessible(true);
        System.out.println("DBG mDialog=" + dd.get(env) + " d=" + d + " idle=" + shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("DBG destroyed=" + d.getWindow().isDestroyed());
        d.dismiss();
        System.out.println("DBG after dismiss showing=" + d.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG showing2=" + d.isShowing() + " " + env.getValue());
        System.out.println("DBG lv=" + d.getListView() + " listener=" + (d.getListView() == null ? null : d.getListView().getOnItemClickListener()) + " count=" + (d.getListView() == null ? 0 : d.getListView().getCount()));
        System.out.println("DBG value=" + env.getValue() + " dialog=" + ShadowAlertDialog.getLatestAlertDialog() + " showing=" + ShadowAlertDialog.getLatestAlertDialog().isShowing() + " items=" + java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) + " title=" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        assertEquals("TEST", env.getSummary().toString());
        assertFalse(settings.findPreference(debug.getString(R.string.debug_custom_host)).isEnabled());
        assertEquals(Env.TEST, DebugUtils.getEnv());
    }

    /** Opens the login screen, submits the email and returns the view of the step it leads to. */
    private View enterEmail(String email, Class<? extends Fragment> next) throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View emailStep = login.findViewById(R.id.login_content_container);
        type(emailStep, R.id.email_input_layout, email);
        emailStep.findViewById(R.id.fragment_login_next_step).performClick();
        await(next.getSimpleName(), () -> login.getSupportFragmentManager().findFragmentByTag(next.getName()) != null
                && login.getSupportFragmentManager().findFragmentByTag(next.getName()).getView() != null);
        return login.getSupportFragmentManager().findFragmentByTag(next.getName()).getView();
    }

    private static void type(View step, int inputLayout, String text) {
        ((TextInputLayout) step.findViewById(inputLayout)).getEditText().setText(text);
    }

    private void assertMainPagesStarted() throws Exception {
        Intent[] started = new Intent[1];
        await("main pages", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        await("authorized connection and login screen closed", () -> login.isFinishing()
                && BelreriaSdk.getInstance().currentConnectionState() == ConnectionState.AUTHORIZED);
    }
}
