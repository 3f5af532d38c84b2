package com.belreria.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import io.fabric.sdk.android.Fabric;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.receiver.ConnectionStateBroadcastReceiver;
import com.belreria.android.core.session.storage.DefaultClientStorageFactory;
import com.belreria.android.push.ApplicationStatusBroadcastReceiver;
import com.belreria.android.push.PushManager;
import com.belreria.android.sdk.Logger;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.SharedPreferencesUtils;
import com.dorviren.core.connection.ConnectionState;

import java.util.List;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs in every process of the app. Only the main process goes on, so crash
        // reporting, SDK setup and receivers happen once.
        if (!shouldInit()) {
            return;
        }
        Logger.trace("===== Application starting !!!!! =====" + System.currentTimeMillis());
        // Crash reporting is enabled only for release builds.
        if (ApplicationUtil.isReleaseBuildType()) {
            Fabric.with(this, new Crashlytics());
        }
        //初始化工具1
        SharedPreferencesUtils.getInstance().init(this);

        //初始化sdk
        DefaultClientStorageFactory sessionStorageFactory = DefaultClientStorageFactory.getInstance(this);
        // Debug builds report a different version string to the SDK.
        String skdVer = ApplicationUtil.isReleaseBuildType() ? "1.2.5" : "1.2.5_155_debug";
        BelreriaSdk.getInstance().init(this, skdVer, sessionStorageFactory);

        //启动推送
        ConnectionStateBroadcastReceiver connectionStateBroadcastReceiver = new ConnectionStateBroadcastReceiver() {
            @Override
            protected void onConnectionStateChange(Context context, Intent intent, ConnectionState preState, ConnectionState state) {
                // Push starts only when the state becomes AUTHORIZED. It may be requested again on
                // every later change to AUTHORIZED.
                if (state == ConnectionState.AUTHORIZED) {
                    PushManager.getInstance().startPushService(Application.this);
                }
            }
        };
        // These receivers are registered on the application and stay for the life of the process.
        registerReceiver(connectionStateBroadcastReceiver, connectionStateBroadcastReceiver.getIntentFilter());

        ApplicationStatusBroadcastReceiver applicationStatusBroadcastReceiver = new ApplicationStatusBroadcastReceiver();
        registerReceiver(applicationStatusBroadcastReceiver, applicationStatusBroadcastReceiver.getIntentFilter());
    }

    // Only the main process of the app is initialised.
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process counts as main only if both its pid and its name match. A process named
        // differently from the package returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this disposal may not run on
        // devices.
        ActiveAndroid.dispose();
    }
}
