/*
 * Wraps an OkHttp RequestBody to report upload progress: content type and length come from the
 * wrapped body, and writeTo sends its output through a ProgressBufferSink when a listener is set.
 */
package com.belreria.android.sdk.session.http;

import okio.BufferedSink;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

public class ProgressMultiBody extends RequestBody {
    private RequestBody body;
    private UploadProgressListener listener;

    public ProgressMultiBody(RequestBody body, UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // With a null listener, the original sink is passed on unwrapped.
        body.writeTo((listener != null ? new ProgressBufferSink(bufferedSink, listener) : bufferedSink));
    }
}
