/*
 * Failure handler registered by UpgradeActivity.checkVersion; the progress dialog is closed by
 * CheckVersionAlwaysCallback on failure as well.
 */
package com.belreria.android.upgrade;

import com.dorviren.core.concurrent.UMSFailCallback;

class CheckVersionFailCallback implements UMSFailCallback {
    final UpgradeActivity activity;

    CheckVersionFailCallback(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Throwable e) {
    }
}
