/*
 * Hosts a preference fragment that edits debug-only settings stored under the debug preferences
 * type. The fragment loads its entries from XML and wires them: closing debug mode also logs the
 * SDK out, an environment list is filled from the Env constants and enables the two custom host
 * fields only for CUSTOM, a switch broadcasts app background or foreground intents, and two
 * entries open the history version and log screens.
 */
package com.belreria.android.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.sdk.session.Env;
import com.belreria.android.util.DebugUtils;
import com.belreria.android.util.SharedPreferencesUtils;

public class DebugSettingActivity extends ParentToolBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses replace rather than add so the content frame holds only this fragment;
		// savedInstanceState is not checked, so every onCreate puts in a fresh fragment.
		this.getFragmentManager().beginTransaction()
				.replace(R.id.fLayout_content, new DebugSettingFragment())
				.commit();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_fragmentlayout;
	}

	public static class DebugSettingFragment extends AbstractSettingFragment {

		/**
		 * Env selector for debug
		 */
		private ListPreference envSelector;

		public DebugSettingFragment() {
			super(SharedPreferencesUtils.PreferencesType.debug);
		}

		@Override
		public void onCreate(Bundle savedInstance) {
			super.onCreate(savedInstance);
			// The XML has to be added before any findPreference call below, or the lookups find
			// nothing to wire.
			this.addPreferencesFromResource(R.xml.preferences_debug);

			Preference closeDebug = (Preference) findPreference(R.string.close_debug_setting);
			closeDebug
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							// Debug mode is turned off before the logout; returning false leaves
							// the click unhandled, so the preference's default click handling
							// still runs.
							DebugUtils.closeDebug();
	                        BelreriaSdk.getInstance().logout();
							return false;
						}
					});

			envSelector = (ListPreference) findPreference(R.string.debug_custom_env);
			apiHost = (EditTextPreference) findPreference(R.string.debug_custom_host);
			fileHost = (EditTextPreference) findPreference(R.string.debug_custom_file);
			// Both host fields are bound here, before the env selector's listener is attached.
			bindPreferenceChangeListener(apiHost, false);
			bindPreferenceChangeListener(fileHost, false);

			// Entries and entry values are the same Env names, so the stored value is a constant
			// name such as "PRODUCT", which is also the default.
			if (envSelector != null) {
				CharSequence[] entryMaps = new CharSequence[Env.values().length];
				for (int i = 0; i < Env.values().length; i++) {
					entryMaps[i] = Env.values()[i].name();
				}
				envSelector.setEntries(entryMaps);
				envSelector.setEntryValues(entryMaps);
				envSelector.setDefaultValue(Env.PRODUCT.name());
				envSelector
						.setOnPreferenceChangeListener(new OnPreferenceChangeListener(
								false) {
							@Override
							public boolean onChange(Preference preference,
									Object value) {
								// The summary has already been set to the new value by the base
								// listener; since it was built with false, nothing is sent to the
								// server.
								String stringValue = value.toString();
								// Only the CUSTOM name enables both host fields; every other
								// environment disables them, and returning true lets the choice
								// persist.
								if (Env.CUSTOM.name().equals(stringValue)) {
									apiHost.setEnabled(true);
									fileHost.setEnabled(true);
								} else {
									apiHost.setEnabled(false);
									fileHost.setEnabled(false);
								}
								return true;
							}
						});

				SettingUtils.initPreferenceSummaryToValue(
						this.getPreferenceManager(), envSelector);
			}

			mockAppBackground = (SwitchPreference) findPreference(R.string.mock_app_background);
			mockAppBackground
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
						@Override
						public boolean onPreferenceChange(Preference preference,
								Object newValue) {
							// Going through String.valueOf lets a Boolean or a String value parse
							// the same way: true sends APP_BACKGROUND, false sends APP_FOREGROUND.
							boolean mockAppBackground = Boolean
									.parseBoolean(String.valueOf(newValue));
							if (mockAppBackground) {
								getActivity().sendBroadcast(
										new Intent(IntentActions.APP_BACKGROUND));
							} else {
								getActivity().sendBroadcast(
										new Intent(IntentActions.APP_FOREGROUND));
							}
							return true;
						}
					});
			
	        // Only looked up and kept in a field; no listener is attached here.
	        showMdStyle = (SwitchPreference) findPreference(R.string.md_style);
			
			Preference switchPreference = (Preference) findPreference(R.string.debug_app_service_history_switch);
			// With an intent set, a click on this entry starts DebugAppHistoryVersionActivity
			// through the preference's default handling.
			switchPreference.setIntent(new Intent(getActivity(), DebugAppHistoryVersionActivity.class));

	        Preference historyLog = (Preference) findPreference(R.string.debug_history_log);
	        historyLog.setIntent(new Intent(getActivity(), ShowLogActivity.class));
		}

	    /**
	     * Package-private so the anonymous env listener can enable or disable them after onCreate
	     * assigns them.
	     */
	    EditTextPreference apiHost;
	    EditTextPreference fileHost;

	    private SwitchPreference mockAppBackground;

	    private SwitchPreference showMdStyle;

	}

}
