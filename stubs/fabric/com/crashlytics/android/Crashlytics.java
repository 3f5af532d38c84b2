// Stand-in for the Crashlytics kit (com.crashlytics.android), which no public registry serves. It
// reports nothing: log lines go to the Android log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
