// Stand-in for Fabric (io.fabric.sdk.android), which no public registry serves. with() marks Fabric
// initialized and names each kit in the log; nothing is sent anywhere, the kits only write to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    /**
     * The first call wins, as in Fabric: later calls return the instance already set up.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Log.i(TAG, "kit started: " + kit.getIdentifier());
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
