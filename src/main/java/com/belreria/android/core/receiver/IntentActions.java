package com.belreria.android.core.receiver;

import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.core.sync.SyncFolderType;

public class IntentActions {

    private static final String PREFIX = "com.belreria.android.intent.action.";
    private static String newAction(String action) {
        return PREFIX + action;
    }

    public static final String CONNECTION_STATUS = newAction("connection_status");

    public static final String CLEAR_UN_READ = newAction("clear_un_read");

    public static final String APP_FOREGROUND = newAction("app_foreground");

    public static final String APP_BACKGROUND = newAction("app_background");


    /**
     * One action per notice type. For example, a type named X gives
     * com.belreria.android.intent.action.notice_X, so renaming an enum constant changes the action.
     */
    public static String getNoticeAction(UMSNoticeType noticeType) {
        return newAction("notice_" + noticeType.name());
    }

    public static String getSyncChangeAction(SyncFolderType type) {
        return newAction("sync_change_" + type.name());
    }

}
