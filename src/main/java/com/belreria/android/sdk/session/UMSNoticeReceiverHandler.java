/*
 * Callback interface through which an incoming UMSNotice is delivered.
 */
package com.belreria.android.sdk.session;

import com.dorviren.core.packages.UMSNotice;

public interface UMSNoticeReceiverHandler {

    void onNoticeReceive(UMSNotice notice);
}
