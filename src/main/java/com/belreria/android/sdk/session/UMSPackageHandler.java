/*
 * AbstractClientConnection passes it every package except handshakes and heartbeats, on its
 * executor.
 */
package com.belreria.android.sdk.session;

import com.dorviren.core.packages.UMSPackage;

public interface UMSPackageHandler {

    void onPackageReceive(UMSPackage umsPackage);
}
