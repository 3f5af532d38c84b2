/*
 * Shows the general settings, backed by the setting preferences type. On creation it starts a
 * user-setting sync without waiting on it, creates a progress dialog and a main-thread handler,
 * then load adds the XML and wires each entry. The version entry shows the client version, upgrade
 * opens UpgradeActivity, clear data asks for confirmation and runs the SDK clear behind the
 * progress dialog, and a language change applies the new locale and relaunches the app. Sound,
 * vibrate and mute hours are bound with server sync turned on.
 */
package com.belreria.android.profile.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.upgrade.UpgradeActivity;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.SharedPreferencesUtils;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;

import java.util.Locale;

public class GeneralSettingFragment extends AbstractSettingFragment {

	public GeneralSettingFragment() {
		super(SharedPreferencesUtils.PreferencesType.setting);
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

        // The done callback is empty, so nothing here waits for the sync; load runs right after it
        // is started.
        BelreriaSdk.getInstance().syncUserSetting().done(new UMSDoneCallback<Void>() {
            @Override
            public void onDone(Void aVoid) {

            }
        });

		// Both must exist before load, since the clear-data callback uses them; the Handler is
		// created on the main thread and so posts back to it.
		progressDialog = new ProgressDialog(getActivity());
		handler = new Handler();
		load();
	}

	/**
	 * Must be called after progressDialog and handler are set; each call adds the general
	 * preferences XML again.
	 */
	public void load() {
		// Load the preferences from an XML resource
		this.addPreferencesFromResource(R.xml.preferences_general);

		Preference preference = (Preference) findPreference(R.string.client_version);
		preference.setSummary(BelreriaSdk.getInstance().getClientVersion());

		Preference upgradePreference = (Preference) findPreference(R.string.upgrade_pref_key);
		upgradePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent intentUpdate = new Intent(getActivity(),
								UpgradeActivity.class);
						// Passes back_to_main as false; returning true marks the click as handled.
						intentUpdate.putExtra("back_to_main", false);
						getActivity().startActivity(intentUpdate);
						return true;
					}
				});

        Preference clearData = (Preference) findPreference(R.string.clear_data_key);
        clearData
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.clear_data_description)
                                .setPositiveButton(R.string.action_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The dialog is shown before clearData starts, and
                                                // the always callback dismisses it on success or
                                                // failure alike, ignoring the Boolean result and any
                                                // throwable.
                                                progressDialog.show();
                                                BelreriaSdk.getInstance()
                                                        .clearData()
                                                        .always(new UMSAlwaysCallback<Boolean>() {
                                                            @Override
                                                            public void onResponse(UMSPromise.State state, Boolean clear, Throwable throwable) {
                                                                // Posting through the main-thread handler dismisses
                                                                // the dialog on the UI thread, whatever thread
                                                                // delivers the callback.
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }
                                        }).setNegativeButton(R.string.cancel, null).create()
                                .show();
                        return true;
                    }
                });

        Preference languagePreference = (Preference) findPreference(R.string.language_key);
        languagePreference
                .setOnPreferenceChangeListener(new OnPreferenceChangeListener(true) {
                    @Override
                    public boolean onChange(Preference preference, Object value) {
                        Context context = BelreriaSdk.getInstance().getApplicationContext();
                        Resources resource = context.getResources();

                        Configuration configuration = resource.getConfiguration(); //获得设置对象

                        // The value is taken as a language code, e.g. "en" gives new Locale("en");
                        // setLocale is used from API 17 on, and older versions assign the locale
                        // field directly.
                        String locale = (String) value;
                        if (Build.VERSION.SDK_INT >= 17) {
                            configuration.setLocale(new Locale(locale));
                        } else {
                            configuration.locale = new Locale(locale);
                        }
                        // The application's resources are updated first, then the app is
                        // relaunched so new screens load strings with that locale.
                        resource.updateConfiguration(configuration, resource.getDisplayMetrics());
                        ApplicationUtil.reLaunch(getActivity());
                        return true;
                    }
                });

        SettingUtils.initPreferenceSummaryToValue(this.getPreferenceManager(),
                languagePreference);

        // The true flag turns on server sync for these two switches, as for the language entry.
        bindPreferenceChangeListener(R.string.sound_pref_key, true);
        bindPreferenceChangeListener(R.string.vibrate_pref_key, true);
        // Mute hours ("start-end") are an HourIntervalPreference under the key syncUserSetting
        // writes; updateUserSetting sends a change to the server as startTime and endTime.
        bindPreferenceChangeListener(findPreference("muteTime"), true);

	}

	Handler handler;

	ProgressDialog progressDialog;

}
