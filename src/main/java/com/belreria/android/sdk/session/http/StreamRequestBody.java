/*
 * Sends an InputStream as an OkHttp request body of type application/octet-stream with unknown
 * length, copying the stream to the sink in writeTo.
 */
package com.belreria.android.sdk.session.http;

import okio.Source;
import okio.BufferedSink;
import okio.Okio;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.io.InputStream;

public class StreamRequestBody extends RequestBody {

    private InputStream in;

    public static RequestBody create(InputStream in) {
        return new StreamRequestBody(in);
    }

    public StreamRequestBody(InputStream in) {
        this.in = in;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        // The length of a stream is not known in advance, so -1 (unknown) is reported.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The Okio source wraps the stream, so closing it in finally also closes the InputStream
        // even if writeAll throws; each instance therefore supplies its bytes for one write only.
        Source source = null;
        try {
            source = Okio.source(in);
            sink.writeAll(source);
        } finally {
            Util.closeQuietly(source);
        }
    }
}
