/*
 * Shared stateless failure callback that writes the error to the log as a warning and shows
 * nothing to the user.
 */
package com.belreria.android.core;

import com.belreria.android.sdk.Logger;
import com.dorviren.core.concurrent.UMSFailCallback;

class PrintErrorToastFailCallback implements UMSFailCallback {
    public static PrintErrorToastFailCallback INSTANCE = new PrintErrorToastFailCallback();
    @Override
    public void onFail(Throwable error) {
        Logger.warn("execute request with response error ", error);
    }
}
