/*
 * Fetches the published version off the main thread and settles the promise. A newer build
 * resolves it with the Version, and an older or equal build resolves it with null. A failed fetch
 * rejects it.
 */
package com.belreria.android.upgrade;

import android.os.AsyncTask;

import com.belreria.android.Version;
import com.dorviren.core.concurrent.UMSDefaultPromise;

final class CheckVersionTask extends AsyncTask<Void, Void, Void> {

    final UMSDefaultPromise promise;

    CheckVersionTask(UMSDefaultPromise promise) {
        this.promise = promise;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Version version = UpgradeUtils.getNewVersion();
        if (version != null) {
            // only builds above 155 count as an upgrade
            if (version.getBuild() > 155) {
                promise.resolve(version);
            } else {
                promise.resolve(null);
            }
        } else {
            promise.reject(new RuntimeException("check version error"));
        }
        return null;
    }
}
