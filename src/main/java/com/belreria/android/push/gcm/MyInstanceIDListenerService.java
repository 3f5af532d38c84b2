/*
 * Receives instance-ID token refresh callbacks from Google Play services but takes no action on
 * them.
 */
package com.belreria.android.push.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {
    }
}
