/*
 * Runs once the version check promise settles, whatever the outcome, and posts a
 * DismissProgressRunnable so the dialog shown by checkVersion closes on the UI thread.
 */
package com.belreria.android.upgrade;

import com.belreria.android.Version;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSPromise;

class CheckVersionAlwaysCallback implements UMSAlwaysCallback<Version> {
    final UpgradeActivity activity;

    CheckVersionAlwaysCallback(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UMSPromise.State state, Version result, Throwable exception) {
        activity.handler.post(new DismissProgressRunnable(this));
    }
}
