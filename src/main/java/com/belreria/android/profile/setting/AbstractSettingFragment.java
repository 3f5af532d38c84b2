/*
 * Base for preference screens stored in a named SharedPreferences file chosen by the
 * PreferencesType given to the constructor. Subclasses bind individual preferences by string
 * resource id. Binding attaches one of two shared change listeners, unless the preference already
 * has a listener, and initializes the preference's summary from its stored value.
 */
package com.belreria.android.profile.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;

public class AbstractSettingFragment extends PreferenceFragment {

    /**
     * Shared by every instance; built with false, and it accepts every change by returning true.
     */
    private static OnPreferenceChangeListener listener = new OnPreferenceChangeListener(false) {
        @Override
        public boolean onChange(Preference preference, Object newValue) {
            return true;
        }
    };

    /**
     * Same as the other listener but built with true; it is the one chosen when syncServer is
     * requested.
     */
    private static OnPreferenceChangeListener listenerWithSyncServer = new OnPreferenceChangeListener(true) {
        @Override
        public boolean onChange(Preference preference, Object newValue) {
            return true;
        }
    };

    private PreferencesType preferencesType;

    /**
     * preferencesType must not be null, because onCreate dereferences it.
     */
    public AbstractSettingFragment(PreferencesType preferencesType) {
        super();
        this.preferencesType = preferencesType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that preferences added later read and write the named file rather
        // than the default one.
        getPreferenceManager().setSharedPreferencesName(preferencesType.getPreferencesName());
    }


    /**
     * Looks the preference up by its key resource and delegates; an unknown key yields null, which
     * the overload ignores.
     */
    public void bindPreferenceChangeListener(int prefId, boolean syncServer) {
        Preference preference = findPreference(prefId);
        bindPreferenceChangeListener(preference, syncServer);
    }

    public void bindPreferenceChangeListener(Preference preference, boolean syncServer) {
        if (preference != null) {
            Preference.OnPreferenceChangeListener old = preference.getOnPreferenceChangeListener();
            // An existing listener is kept, so binding never overwrites one set earlier.
            if (old == null) {
                OnPreferenceChangeListener changeListener = syncServer ? listenerWithSyncServer : listener;
                preference.setOnPreferenceChangeListener(changeListener);
            }
            // The summary is initialized whether or not a listener was attached here.
            SettingUtils.initPreferenceSummaryToValue(getPreferenceManager(), preference);
        }
    }

    public Preference findPreference(int prefId) {
        // prefId is a string resource holding the preference key, not a view id.
        String prefKey = getResources().getString(prefId);
        return super.findPreference(prefKey);
    }
}
