// Stand-in for the Answers kit (com.crashlytics.android.answers), which no public registry serves.
// Events are not sent anywhere: each one is written to the Android log under the tag "Answers".
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom event: " + event);
    }
}
