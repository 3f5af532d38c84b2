/*
 * Base change listener that first sets the preference's summary to the new value, then, when built
 * with syncServer true, sends the key and value to updateUserSetting, and last lets the subclass's
 * onChange accept or reject the change.
 */
package com.belreria.android.profile.setting;

import android.preference.Preference;

import com.belreria.android.core.BelreriaSdk;

public abstract class OnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

	private boolean syncServer;

	public OnPreferenceChangeListener(boolean syncServer) {
		this.syncServer = syncServer;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		SettingUtils.initPreferenceSummaryToValue(preference, value);
		if (syncServer) {
			// The sync happens before onChange, so a value that onChange rejects has already been
			// sent.
			syncServer(preference, value);
		}
		return onChange(preference, value);
	}

	private void syncServer(Preference preference, Object value) {
		BelreriaSdk.getInstance().updateUserSetting(preference.getKey(),
				value);
	}

	public abstract boolean onChange(Preference preference, Object value);

}
