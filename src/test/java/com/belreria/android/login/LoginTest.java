/*
 * Drives the login activity under Robolectric against the test server in the server field. Each
 * flow builds LoginActivity, types into the TextInputLayouts of the step currently shown and
 * clicks that step's button. It then waits for the next step fragment, found by its class name as
 * tag, or for MainActivity to be started. The login field holds the current test's activity, so
 * step and assertMainPagesStarted only work after a test or enterEmail has set it. Code flows type
 * the code that server.getLoginCode reports for the email.
 */
package com.belreria.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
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

/**
 * The login screens against the server replacement: email, then password or code, then the main pages; the
 * errors they show; the debug settings screen the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    /**
     * Activity under test, set anew in each test or by enterEmail; the helpers read its fragment
     * manager and the intents it started.
     */
    private LoginActivity login;

    @Test
    public void emailThenPasswordOpensTheMainPages() throws Exception {
        // enterEmail also asserts that this email leads to the password step and not to the code
        // step.
        View password = enterEmail("alice@example.com", LoginPasswordFragment.class);
        type(password, R.id.fragment_password_input_layout, "alice-pass");
        password.findViewById(R.id.fragment_login_next_step).performClick();

        assertMainPagesStarted();
    }

    @Test
    public void emailThenCodeOpensTheMainPages() throws Exception {
        View code = enterEmail("carol@example.com", LoginCodeFragment.class);
        // The call-me link is expected to show only a toast with its prompt string; the login
        // itself still goes on with the code typed below.
        code.findViewById(R.id.be_code_call_me).performClick();
        assertEquals(login.getString(R.string.login_code_be_code_call_me_prompt), ShadowToast.getTextOfLatestToast());

        submitCode(code, "carol@example.com");
    }

    @Test
    public void forgotPasswordSendsACodeThatLogsIn() throws Exception {
        View password = enterEmail("bob@example.com", LoginPasswordFragment.class);
        // The forgot-password link must bring up the code step, waited for under the fragment's
        // simple name as label.
        password.findViewById(R.id.fragment_password_forget_passwd).performClick();
        await(LoginCodeFragment.class.getSimpleName(), () -> step(LoginCodeFragment.class) != null);

        submitCode(step(LoginCodeFragment.class), "bob@example.com");
    }

    @Test
    public void emptyEmailShowsTheFormatError() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View email = login.findViewById(R.id.login_content_container);
        // A single space is typed, so the check has to refuse a blank address as well as an empty
        // one.
        type(email, R.id.email_input_layout, " ");
        email.findViewById(R.id.fragment_login_next_step).performClick();

        // getError returns a CharSequence that may be null; String.valueOf turns null into "null",
        // so a missing error fails the assertion instead of throwing.
        assertEquals("邮箱格式错误", String.valueOf(((TextInputLayout) email.findViewById(R.id.email_input_layout)).getError()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        View password = enterEmail("alice@example.com", LoginPasswordFragment.class);
        type(password, R.id.fragment_password_input_layout, "not-alice-pass");
        password.findViewById(R.id.fragment_login_next_step).performClick();

        TextInputLayout layout = password.findViewById(R.id.fragment_password_input_layout);
        // The error is only set once the server has answered, so the test waits for a non-empty
        // error before comparing it.
        await("error under the password", () -> layout.getError() != null && layout.getError().length() > 0);
        assertEquals("wrong email or password", layout.getError().toString());
        // A refused login also shows a toast and starts no activity, in particular not
        // MainActivity.
        assertEquals("login failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void debugSettingsScreenChangesTheEnv() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.debug_setting).performClick();
        // Robolectric only records the started intent, so the debug screen is built by hand from
        // that same intent.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(DebugSettingActivity.class.getName(), started.getComponent().getClassName());
        DebugSettingActivity debug = Robolectric.buildActivity(DebugSettingActivity.class, started).setup().get();
        // DebugSettingActivity holds a framework PreferenceFragment, so it is looked up through
        // getFragmentManager and not the support manager.
        PreferenceFragment settings = (PreferenceFragment) debug.getFragmentManager().findFragmentById(R.id.fLayout_content);
        ListPreference env = (ListPreference) settings.findPreference(debug.getString(R.string.debug_custom_env));
        // Before the pick, the env list summary reads CUSTOM.
        assertEquals("CUSTOM", env.getSummary().toString());

        // Calling onItemClick on the preference screen, with the preference's order as position,
        // stands for a tap on its row and opens the list's choice dialog.
        settings.getPreferenceScreen().onItemClick(null, null, env.getOrder(), 0);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's items are expected in Env declaration order, so the ordinal of TEST is the
        // index of its row.
        shadowOf(choices).clickOnItem(Env.TEST.ordinal());
        // After a pick the list closes its dialog through a runnable posted to the dialog's window, which doesn't run
        // under Robolectric: the test closes it as that runnable would.
        choices.dismiss();
        // Idling the main looper runs what the dismissal and the preference change posted, before
        // the summary is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("TEST", env.getSummary().toString());
        // Choosing TEST is expected to disable the custom host preference and to store the env
        // where DebugUtils.getEnv reads it.
        assertFalse(settings.findPreference(debug.getString(R.string.debug_custom_host)).isEnabled());
        assertEquals(Env.TEST, DebugUtils.getEnv());
    }

    /** Opens the login screen, submits the email and returns the view of the step it leads to. */
    private View enterEmail(String email, Class<? extends Fragment> next) throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View emailStep = login.findViewById(R.id.login_content_container);
        type(emailStep, R.id.email_input_layout, email);
        emailStep.findViewById(R.id.fragment_login_next_step).performClick();
        // The label passed to await is the fragment's simple name, while step looks the fragment
        // up by its full name.
        await(next.getSimpleName(), () -> step(next) != null);
        // the step is added over the email step: it hides it and takes its touches
        assertTrue(step(next).isClickable() && step(next).getBackground().getOpacity() == PixelFormat.OPAQUE);
        // step is called again rather than kept, since each call looks the fragment up afresh.
        return step(next);
    }

    /** The view of the login step the fragment class shows, or null while it is not shown. */
    private View step(Class<? extends Fragment> type) {
        // Step fragments are tagged with their full class name. A fragment that is added but has
        // no view yet also yields null, so callers keep waiting.
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment == null ? null : fragment.getView();
    }

    /** Types the code the server sent to the email and logs in with it. */
    private void submitCode(View codeStep, String email) throws Exception {
        // The code exists on the server only after the step has asked for it, so the test waits
        // before typing it.
        await("login code", () -> server.getLoginCode(email) != null);
        type(codeStep, R.id.active_code_input_layout, server.getLoginCode(email));
        codeStep.findViewById(R.id.btn_login_code_start).performClick();

        assertMainPagesStarted();
    }

    /**
     * Sets the EditText inside the layout directly, without key events; text watchers on the field
     * still see the change.
     */
    private static void type(View step, int inputLayout, String text) {
        ((TextInputLayout) step.findViewById(inputLayout)).getEditText().setText(text);
    }

    private void assertMainPagesStarted() throws Exception {
        // A one-element array lets the lambda keep the intent it read: getNextStartedActivity
        // takes the intent off Robolectric's queue, so a second call would not return it.
        Intent[] started = new Intent[1];
        await("main pages", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // Starting MainActivity is not enough: the login screen must also be finishing and the
        // SDK's connection must have reached AUTHORIZED.
        await("authorized connection and login screen closed", () -> login.isFinishing()
                && BelreriaSdk.getInstance().currentConnectionState() == ConnectionState.AUTHORIZED);
    }
}
