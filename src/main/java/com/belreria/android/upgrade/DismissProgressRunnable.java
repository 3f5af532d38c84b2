/*
 * Closes the activity's progress dialog; it is posted to the activity handler so the dismissal
 * runs on the UI thread.
 */
package com.belreria.android.upgrade;

class DismissProgressRunnable implements Runnable {

    final CheckVersionAlwaysCallback callback;

    DismissProgressRunnable(CheckVersionAlwaysCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
    }
}
