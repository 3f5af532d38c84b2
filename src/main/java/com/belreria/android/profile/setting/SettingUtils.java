package com.belreria.android.profile.setting;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

/**
 * Shows a preference's value as its summary: a list shows the entry label of its value, other
 * preferences the value text. Switches keep their own summary, so they are left as they are.
 */
public final class SettingUtils {

    private SettingUtils() {
    }

    /**
     * Reads the value stored under the preference's key in the manager's preferences file.
     */
    public static void initPreferenceSummaryToValue(PreferenceManager preferenceManager, Preference preference) {
        Object value = preferenceManager.getSharedPreferences().getAll().get(preference.getKey());
        initPreferenceSummaryToValue(preference, value);
    }

    /**
     * A list value that is not among the entries, or no value at all, clears the summary.
     */
    public static void initPreferenceSummaryToValue(Preference preference, Object value) {
        if (preference instanceof TwoStatePreference) {
            return;
        }
        String stringValue = value != null ? value.toString() : null;
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            preference.setSummary(stringValue);
        }
    }
}
