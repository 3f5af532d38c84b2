/*
 * Reads debug switches and the server environment from the debug preference store. isDebug checks
 * for a debug build first and otherwise reads the stored debug-mode string, which openDebug and
 * closeDebug write as "true" or "false".
 */
package com.belreria.android.util;

import android.content.Context;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;

public class DebugUtils {
	public static final String DEBUG_CODE = "debug#";
	
	/**
	 * The stored flag is parsed with Boolean.parseBoolean, so a missing value, or anything other
	 * than "true" in any letter case, counts as off.
	 */
	public static boolean isDebug() {
		boolean isDebug = false;
		if (ApplicationUtil.isDebugBuildType()) {
			isDebug = true;
		} else {
			String debugFlagStr = SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_debug_mode);
			isDebug = Boolean.parseBoolean(debugFlagStr);
		}
		return isDebug;
	}

	/**
	 * An unknown stored name is treated like a missing one, and both give PRODUCT. For CUSTOM, the
	 * API and file hosts from preferences are set on the Env before it is returned, so they are
	 * read again on every call.
	 */
	public static Env getEnv() {
		String envStr = SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_env);
		Env env = null;
		if (envStr == null || (env = parseEnv(envStr)) == null) {
			env = Env.PRODUCT; // 默认为生产环境
		} else if (env == Env.CUSTOM) {
			String customHost = SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_custom_host);
			String customFileHost = SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_file_host);
			env.setApiHost(customHost);
			env.setFileHost(customFileHost);
		}
		return env;
	}
	
	/**
	 * Turns the IllegalArgumentException that valueOf throws for an unrecognised name into null.
	 * getEnv has already ruled out a null name.
	 */
	private static Env parseEnv(String envStr) {
		try {
			return Env.valueOf(envStr);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	public static String getApiHost() {
		return SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_custom_host);
	}
	
	public static String getFileHost() {
		return SharedPreferencesUtils.getInstance().getStringPreferences(PreferencesType.debug, R.string.pref_key_file_host);
	}

	public static boolean isMockAppBackground() {
		return SharedPreferencesUtils.getInstance().getBoolPreferences(PreferencesType.debug, R.string.pref_key_mock_app_background);
	}
	/**
	 * Defaults to true when the preference has never been set.
	 */
	public static boolean isShowMdStyle() {
		return SharedPreferencesUtils.getInstance().getBoolPreferences(PreferencesType.debug, R.string.pref_key_mock_use_mdstyle, true);
	}
	
	/**
	 * Stores the flag as a string so that isDebug can parse it in non-debug builds, then shows a
	 * short toast.
	 */
	public static void openDebug(Context context) {
		SharedPreferencesUtils.getInstance().add(PreferencesType.debug, R.string.pref_key_debug_mode, "true");
		Toast.makeText(context, "debug is open", Toast.LENGTH_SHORT).show();
	}
	
	public static void closeDebug() {
		SharedPreferencesUtils.getInstance().add(PreferencesType.debug, R.string.pref_key_debug_mode, "false");
	}
}
