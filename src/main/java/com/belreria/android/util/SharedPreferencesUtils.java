/*
 * Wraps Android SharedPreferences in an eagerly created singleton that reads and writes string,
 * boolean and JSON values in one of four preference files chosen by PreferencesType. init must be
 * called with a Context before anything else. Every lookup goes through that context, including
 * the overloads that turn a string resource ID into a key.
 */
package com.belreria.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.UMSStringUtils;

public class SharedPreferencesUtils {

	private static SharedPreferencesUtils instance = new SharedPreferencesUtils();

	private Context context;

	private SharedPreferencesUtils() {
		super();
	}

	public static SharedPreferencesUtils getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Until this runs, the context is null and every other method throws NullPointerException.
		this.context = context;
	}

	public SharedPreferences getSharedPreferences(PreferencesType type) {
		return context.getSharedPreferences(type.getPreferencesName(), Context.MODE_PRIVATE);
	}

	public String getStringPreferences(PreferencesType type, int redId) {
		return getStringPreferences(type, context.getString(redId));
	}

	public String getStringPreferences(PreferencesType type, String key) {
		String result = null;
		SharedPreferences preferences = getSharedPreferences(type);
		if (preferences != null) {
			// Returns null both when the key is absent and when no preferences object is obtained.
			result = preferences.getString(key, null);
		}
		return result;
	}

	public boolean getBoolPreferences(PreferencesType type, int redId, boolean defaultValue) {
		return getBoolPreferences(type, context.getString(redId), defaultValue);
	}

	public boolean getBoolPreferences(PreferencesType type, int redId) {
		return getBoolPreferences(type, context.getString(redId));
	}

	public boolean getBoolPreferences(PreferencesType type, String key, boolean defaultValue) {
		// False is returned when no preferences object is obtained, whatever defaultValue says.
		boolean result = false;
		SharedPreferences preferences = getSharedPreferences(type);
		if (preferences != null) {
			result = preferences.getBoolean(key, defaultValue);
		}
		return result;
	}

	public boolean getBoolPreferences(PreferencesType type, String key) {
		return getBoolPreferences(type, key, false);
	}

	public UMSJSONObject getSharedPreferencesJson(PreferencesType type, String key) {
		UMSJSONObject result = null;
		String text = getStringPreferences(type, key);
		// Falls back to a new empty object when the stored text is null, blank or not a JSON
		// object, such as a plain word.
		if (UMSStringUtils.isNotBlank(text) && UMSJSONObject.isJSONObject(text)) {
			result = UMSJSONObject.fromString(text);
		} else {
			result = UMSJSONObject.newObject();
		}
		return result;
	}

	public void add(PreferencesType type, String key, String value) {
		// apply() updates memory at once and writes to disk asynchronously, so later reads see the
		// value straight away.
		getSharedPreferences(type).edit().putString(key, value).apply();
	}

	public void delete(PreferencesType type, String key) {
		getSharedPreferences(type).edit().remove(key).apply();
	}

	public void delete(PreferencesType type, int redId) {
		delete(type, context.getString(redId));
	}

	public void add(PreferencesType type, int redId, String value) {
		add(type, context.getString(redId), value);
	}

	public void clear() {
		// Only the login and setting files are cleared, synchronously through commit(); udid and
		// debug values survive.
		getSharedPreferences(PreferencesType.login).edit().clear().commit();
		getSharedPreferences(PreferencesType.setting).edit().clear().commit();
	}

	/**
	 * Preferences type
	 * 
	 */
	public enum PreferencesType {
		/**
		 * Each constant names the preference file it maps to, which is opened in private mode.
		 */
		login("belreria_login"), udid("belreria_udid"), setting("belreria_setting"), debug("belreria_debug");

		private String preferencesName;

		PreferencesType(String preferencesName) {
			this.preferencesName = preferencesName;
		}

		public String getPreferencesName() {
			return preferencesName;
		}
	}

}
