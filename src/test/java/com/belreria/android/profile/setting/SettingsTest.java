/*
 * Logs in, opens the general settings fragment and taps its preferences. Each change is then
 * checked in the setting SharedPreferences, in the user settings the server replacement holds, and
 * in the app's side effects, such as its locale, a relaunch or a return to login. tap works by
 * preference key, and find walks a dialog's view tree to reach the hour picker.
 */
package com.belreria.android.profile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.LaunchActivity;
import com.belreria.android.R;
import com.belreria.android.ServerTestBase;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.login.LoginActivity;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;
import com.belreria.android.view.CoupleNumberPicker;
import com.dorviren.core.sync.FolderID;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The general settings: stored here and sent to the server replacement; clearing local data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

    private static final String ALICE = "alice@example.com";

    @Test
    public void soundMuteHoursAndLanguageAreStoredAndSent() throws Exception {
        logIn(ALICE, "alice-pass");
        GeneralSettingFragment settings = openSettings();
        final SharedPreferences stored = app.getSharedPreferences(PreferencesType.setting.getPreferencesName(), Context.MODE_PRIVATE);
        // Before any change, the stored mute hours are 0-0, taken from the server.
        await("mute hours from the server", () -> "0-0".equals(stored.getString("muteTime", null)));

        // Toggling sound sends it to the server as the string "false" and stores false locally.
        tap(settings, app.getString(R.string.sound_pref_key));
        await("sound sent", () -> "false".equals(server.getUserSetting(ALICE, "sound")));
        assertFalse(stored.getBoolean("sound", true));

        // muteTime is used as a literal key, while the other preferences here take their keys from
        // resources.
        tap(settings, "muteTime");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is found inside the dialog's views. Start and end hours are sent as startTime
        // and endTime and stored joined as "22-23".
        CoupleNumberPicker hours = find((ViewGroup) dialog.getWindow().getDecorView());
        hours.setStartValue(22);
        hours.setEndValue(23);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("mute hours sent", () -> "22".equals(server.getUserSetting(ALICE, "startTime"))
                && "23".equals(server.getUserSetting(ALICE, "endTime")));
        assertEquals("22-23", stored.getString("muteTime", null));

        tap(settings, app.getString(R.string.language_key));
        // the list dialog applies a choice from a task posted to its window: the window is up first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Item 1 of the language list is the one stored and sent as zh.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await("language sent", () -> "zh".equals(server.getUserSetting(ALICE, "language")));
        assertEquals("zh", stored.getString(app.getString(R.string.language_key), null));
        // Choosing a language changes the app's locale and starts LaunchActivity again from the
        // application context.
        assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void clearDataWipesTheStoreAndReturnsToLogin() throws Exception {
        final BelreriaSdk sdk = logIn(ALICE, "alice-pass");
        // Captured before clearing, so the assertion below can check the folder no longer exists.
        final File store = sdk.getSessionStorage().getStorageFolder();
        final FolderID contacts = FolderID.teamContactFolderID(sdk.currentTeam());
        // Waits for the team contacts to be stored, so that the clear has local data to remove.
        await("contacts stored", () -> sdk.getSyncManager().getSyncFolderItemStore().getFolderItems(contacts) != null);
        GeneralSettingFragment settings = openSettings();

        tap(settings, app.getString(R.string.clear_data_key));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final Intent[] started = new Intent[1];
        await("login screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records the request to clear the application's user
        // data.
        await("data cleared", () -> shadowOf(activities).isApplicationUserDataCleared());
        // After the clear, the session's storage folder is gone, the SDK is logged out and the
        // saved login result is absent.
        assertFalse(store.exists());
        assertFalse(sdk.hasLogin());
        assertNull(app.getSharedPreferences(PreferencesType.login.getPreferencesName(), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.login_result), null));
    }

    private GeneralSettingFragment openSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // SettingActivity holds a framework fragment, so it is looked up through
        // getFragmentManager.
        return (GeneralSettingFragment) activity.getFragmentManager().findFragmentById(R.id.fLayout_content);
    }

    /** A tap on the preference's row. */
    private static void tap(GeneralSettingFragment settings, String key) {
        // performClick with the preference screen behaves as a tap on the row; an unknown key
        // fails with a null pointer.
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
    }

    /**
     * Depth-first search over the children in order, returning the first CoupleNumberPicker found
     * or null when there is none.
     */
    private static CoupleNumberPicker find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            CoupleNumberPicker found = child instanceof CoupleNumberPicker ? (CoupleNumberPicker) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
