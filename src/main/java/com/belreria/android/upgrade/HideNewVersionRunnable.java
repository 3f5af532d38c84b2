/*
 * Shows the up-to-date text and hides the new-version section when the check finds no newer build.
 */
package com.belreria.android.upgrade;

import android.view.View;

class HideNewVersionRunnable implements Runnable {
    final CheckVersionDoneCallback callback;

    HideNewVersionRunnable(CheckVersionDoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.latestTextView.setVisibility(View.VISIBLE);
        callback.activity.newVersionLayout.setVisibility(View.GONE);
    }
}
