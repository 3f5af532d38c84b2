package com.belreria.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;

import java.util.List;

/**
 * App-wide helpers: build type, foreground state, soft keyboard, clipboard and restart.
 */
public final class ApplicationUtil {

    /**
     * The build type this tree is built as, "debug" or "release". Release builds turn on crash
     * reporting and use the release hosts; debug builds always run in debug mode (DebugUtils).
     */
    private static final String BUILD_TYPE = "debug";

    /**
     * Kept in the setting preferences, in dp.
     */
    private static final String KEY_DEF_KEYBOARD_HEIGHT = "def_keyboard_height";
    private static final int DEF_KEYBOARD_HEIGHT = 250;

    private ApplicationUtil() {
    }

    public static boolean isReleaseBuildType() {
        return "release".equals(BUILD_TYPE);
    }

    public static boolean isDebugBuildType() {
        return "debug".equals(BUILD_TYPE);
    }

    /**
     * True when a process of this package is running with foreground importance.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getDefKeyboardHeight(Context context) {
        return getSettingPreferences(context).getInt(KEY_DEF_KEYBOARD_HEIGHT, DEF_KEYBOARD_HEIGHT);
    }

    public static void setDefKeyboardHeight(Context context, int height) {
        getSettingPreferences(context).edit().putInt(KEY_DEF_KEYBOARD_HEIGHT, height).apply();
    }

    private static SharedPreferences getSettingPreferences(Context context) {
        return context.getSharedPreferences(PreferencesType.setting.getPreferencesName(), Context.MODE_PRIVATE);
    }

    public static void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Starts the app again from its launcher activity in a new task, so every screen is built
     * again (e.g. after the language changed).
     */
    public static void reLaunch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
