/*
 * Registers the device for GCM push. When Google Play services are available, it requests an
 * instance-ID token for the sender id stored in the app's string resources and passes that token
 * to the SDK's push registration, taking its result. It reports success only when the token is
 * non-empty and the registration returns true, and clear does nothing.
 */
package com.belreria.android.push.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.push.PushProvider;

import java.io.IOException;

public class GcmPushProvider implements PushProvider{



    @Override
    public boolean start(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int googlePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // 0 means Google Play services are available
        if (googlePlayServicesAvailable == 0) {
            // start register
            com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(context);
            try {
                String token = instanceID.getToken(context.getString(R.string.gcm_defaultSenderId),
                        "GCM",  null);
                if(! TextUtils.isEmpty(token)) {
                    Boolean success = (Boolean) BelreriaSdk.getInstance().registerPush("gcm", token).safeGet();
                    return success;
                }

            } catch (IOException e) {
                // An IOException from the token request is printed, and start then falls through
                // to false, so the manager moves on to the next provider.
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public void clear(Context context) {


    }


}
