package com.belreria.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Environment;

import com.belreria.android.util.SharedPreferencesUtils.PreferencesType;

import java.util.UUID;

/**
 * Screen and device helpers.
 */
public final class DeviceUtil {

    private static final String KEY_UDID = "udid";

    private DeviceUtil() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The top of the window's visible frame, which the status bar covers.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * A random id made on first use and kept in the udid preferences, which logout does not
     * clear, so the device keeps its id across sessions.
     */
    public static String getUDID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PreferencesType.udid.getPreferencesName(), Context.MODE_PRIVATE);
        String udid = preferences.getString(KEY_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
