/*
 * Fetches the app's published version, limits how often that happens, and starts APK downloads.
 * checkVersion returns an already-resolved null promise when a non-immediate check falls within
 * the past day. Otherwise it hands a promise with a 5-second timeout to CheckVersionTask, which
 * calls getNewVersion on a thread pool. getNewVersion reads version.json from the host picked by
 * build type. The last check time is kept in the settings preferences.
 */
package com.belreria.android.upgrade;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.belreria.android.R;
import com.belreria.android.Version;
import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.SharedPreferencesUtils;
import com.squareup.okhttp.Request;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.util.NumberUtils;
import com.dorviren.core.util.UMSStringUtils;

import java.util.concurrent.TimeUnit;

public class UpgradeUtils {

    public static final String QINIU_DEBUG_HOST = "http://debug-downloads.example";
    public static final String QINIU_RELEASE_HOST = "http://release-downloads.example";

    public static UMSPromise<Version> checkVersion(boolean immediate) {
        UMSPromise promise;
        // Short-circuit: for immediate calls checkUpgradeTime is never reached, so they neither
        // obey nor update the stored last-check time.
        if (!immediate && !checkUpgradeTime()) {
            promise = UMSDefaultPromise.resolvedPromise(null);
        } else {
            promise = UMSDefaultPromise.timeoutPromise(5, TimeUnit.SECONDS);
            new CheckVersionTask((UMSDefaultPromise) promise).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return promise;
    }

    static Version getNewVersion() {
        try {
            String host;
            if (ApplicationUtil.isReleaseBuildType()) {
                host = QINIU_RELEASE_HOST;
            } else {
                host = QINIU_DEBUG_HOST;
            }

            Request.Builder builder = new Request.Builder();
            builder.url(host + "/version.json");
            String respText = UMSOkHttpClient.getInstance().executeAsString(builder);
            if (UMSStringUtils.isNotBlank(respText)) {
                if (UMSJSONObject.isJSONObject(respText)) {
                    UMSJSONObject annoucement = UMSJSONObject.fromString(respText);

                    String versionName = annoucement.getValueAsString("_version");
                    int versionCode = annoucement.getValueAsInt("_build", 0);
                    String changeLog = annoucement.getValueAsString("_changelog");
                    String url = annoucement.getValueAsString("_download_url");

                    // A Version needs a non-blank name, a positive build and a non-null URL; a
                    // missing _build reads as 0 and fails here, and blank or non-JSON text also
                    // yields null.
                    if (UMSStringUtils.isNotBlank(versionName) && versionCode > 0 && url != null) {
                        return new Version(versionName, versionCode, changeLog, url);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Exceptions from the request or the parsing also end here with null, which
        // CheckVersionTask turns into a rejection.
        return null;
    }


    /**
     * 1000 * 3600 * 24 = 86,400,000 ms, which fits in an int, so the int product does not overflow
     * before it is widened to long.
     */
    private static final long CHECK_VERSION_DURING = 1000 * 3600 * 24;// 1 day

    /**
     * Debug builds always allow a check. In a release build, a stored timestamp within the last 24
     * hours blocks it, while a missing value or one read as 0 allows it. Example: a check 10 hours
     * ago gives 36,000,000 <= 86,400,000, so it returns false.
     */
    private static boolean checkUpgradeTime() {
        boolean check = true;
        if (ApplicationUtil.isReleaseBuildType()) {
            String last = SharedPreferencesUtils.getInstance().getStringPreferences(SharedPreferencesUtils.PreferencesType.setting, R.string.gk_setting_check_version_last_check);
            if (last != null) {
                long lastCheck = NumberUtils.toLong(last, 0L);
                if (lastCheck != 0 && System.currentTimeMillis() - lastCheck <= CHECK_VERSION_DURING) {
                    check = false;
                } else {
                    check = true;
                }
            }
            if (check) {
                // The time is saved only when a check is allowed, so the window counts from the
                // last allowed check, not from the last request.
                SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.setting, R.string.gk_setting_check_version_last_check, String.valueOf(System.currentTimeMillis()));
            }
        }
        return check;
    }


    /**
     * Id of the upgrade notification; cancelNotification removes it when UpgradeActivity opens.
     */
    public static final int NOTIFICATION_ID = 10001;

    public static void download(Context context, String apkUrl) {
        new DownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apkUrl);
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
