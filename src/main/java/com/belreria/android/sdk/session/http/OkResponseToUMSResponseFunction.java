/*
 * Builds a UMSResponse from an OkHttp response by copying the X-RequestID header, the Content-Type
 * mapped to UMSContentType, and the whole body; one stateless shared instance serves all callers.
 */
package com.belreria.android.sdk.session.http;

import com.squareup.okhttp.Response;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.packages.UMSResponse;

import java.io.IOException;

public class OkResponseToUMSResponseFunction implements UMSFunction<Response, UMSResponse> {
    public final static OkResponseToUMSResponseFunction INSTANCE = new OkResponseToUMSResponseFunction();

    @Override
    public UMSResponse apply(Response input) throws IOException {

        String contentType = input.header("Content-Type");
        UMSContentType umsContentType = UMSContentType.valueOf(contentType);

        // If valueOf yields null, the body is labelled JSON.
        if (umsContentType == null) {
            umsContentType = UMSContentType.APPLICATION_JSON;
        }

        String requestID = input.header("X-RequestID");
        UMSResponse response = new UMSResponse();
        response.setRequestID(requestID);
        response.setContentType(umsContentType);
        // bytes() reads the entire body into memory and consumes it; when the X-RequestID header
        // is absent, the request ID stays null.
        response.setBody(input.body().bytes());
        return response;
    }
}
