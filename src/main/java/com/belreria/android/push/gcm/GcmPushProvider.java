package com.belreria.android.push.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.a_2;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.push.PushProvider;

import java.io.IOException;

public class GcmPushProvider implements PushProvider{



    @Override
    public boolean start(Context context) {
        a_2 googleApiAvailability = a_2.a();

        int googlePlayServicesAvailable = googleApiAvailability.a(context);
        // 0 means Google Play services are available
        if (googlePlayServicesAvailable == 0) {
            // start register
            com.google.android.gms.iid.a_2 instanceID = com.google.android.gms.iid.a_2.b(context);
            try {
                String token = instanceID.a(context.getString(R.string.gcm_defaultSenderId),
                        "GCM",  null);
                if(! TextUtils.isEmpty(token)) {
                    Boolean success = (Boolean) BelreriaSdk.getInstance().registerPush("gcm", token).safeGet();
                    return success;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    @Override
    public void clear(Context context) {


    }


}
