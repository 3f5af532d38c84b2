/*
 * Receives each progress update sent through a pending promise's notify.
 */
package com.dorviren.core.concurrent;

public interface UMSProgressCallback {
    void onProgress(UMSProgressStatus progressStatus);
}
