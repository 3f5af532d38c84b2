/*
 * Reads an OkHttp response body fully into a String; a single stateless shared instance serves as
 * the mapping function.
 */
package com.belreria.android.sdk.session.http;

import com.squareup.okhttp.Response;
import com.dorviren.core.function.UMSFunction;

import java.io.IOException;

public class OkResponseToStringFunction implements UMSFunction<Response, String> {
    public final static OkResponseToStringFunction INSTANCE = new OkResponseToStringFunction();

    @Override
    public String apply(Response input) throws IOException {
        return input.body().string();
    }
}
