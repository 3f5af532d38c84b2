/*
 * Receives the cause of a promise's rejection; LOGGER_CALLBACK is a shared instance that only logs
 * it as an error.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.logger.UMSLogger;

public interface UMSFailCallback {
    void onFail(Throwable reject);

    static UMSFailCallback LOGGER_CALLBACK = new UMSFailCallback() {
        @Override
        public void onFail(Throwable throwable) {
            UMSLogger.error("promise",throwable);
        }
    };
}
