/*
 * On tap, starts the APK download through UpgradeUtils.download, using the activity and the
 * download URL of the version being shown.
 */
package com.belreria.android.upgrade;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final ShowNewVersionRunnable runnable;

    DownloadClickListener(ShowNewVersionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        UpgradeUtils.download(runnable.callback.activity, runnable.version.getApkUrl());
    }
};
