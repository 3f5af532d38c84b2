/*
 * Fills and shows the new-version section with the version name and changelog and hides the
 * up-to-date text. It also binds the download button to this version through a
 * DownloadClickListener.
 */
package com.belreria.android.upgrade;

import android.view.View;

import com.belreria.android.Version;

class ShowNewVersionRunnable implements Runnable {

    final CheckVersionDoneCallback callback;
    final Version version;

    ShowNewVersionRunnable(CheckVersionDoneCallback callback, Version version) {
        this.callback = callback;
        this.version = version;
    }

    @Override
    public void run() {
        callback.activity.newVersionLayout.setVisibility(View.VISIBLE);
        callback.activity.latestTextView.setVisibility(View.GONE);
        callback.activity.tvNewVersion.setText(": " + version.getVersion());
        callback.activity.tvChangeLog.setText(version.getChangeLog());
        // A later run replaces this listener, so the button uses the last shown version.
        callback.activity.downloadBtn.setOnClickListener(new DownloadClickListener(this));
    }
}
