/*
 * Routes a successful version check to the UI thread: a Version means a newer build is shown,
 * while null means no newer build, so the up-to-date text is shown instead.
 */
package com.belreria.android.upgrade;

import com.belreria.android.Version;
import com.dorviren.core.concurrent.UMSDoneCallback;

class CheckVersionDoneCallback implements UMSDoneCallback<Version> {
    final UpgradeActivity activity;

    CheckVersionDoneCallback(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(Version version) {
        if (version != null) {
            activity.handler.post(new ShowNewVersionRunnable(this, version));
        } else {
            activity.handler.post(new HideNewVersionRunnable(this));
        }
    }
}
