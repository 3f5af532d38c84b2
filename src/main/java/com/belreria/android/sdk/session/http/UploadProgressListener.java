/*
 * Callback that receives upload progress as a long value while a multipart body is being written.
 */
package com.belreria.android.sdk.session.http;

public interface UploadProgressListener {
    /**
     * update progress
     */
    public void progress(long num);
}
