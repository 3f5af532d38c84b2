/*
 * Converts a raw HTTP response into a UMSResponse by copying its X-RequestID header, its
 * Content-Type mapped to a UMSContentType, and its body. A missing request ID stays null, because
 * getHeader tries the exact name and then its lower-case form.
 */
package com.dorviren.core.function;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.http.UMSHttpResponse;
import com.dorviren.core.packages.UMSResponse;

public class HttpResponseToUMSResponseFunction implements UMSFunction<UMSHttpResponse, UMSResponse> {

    @Override
    public UMSResponse apply(UMSHttpResponse input) {

        String contentType = input.getHeader("Content-Type");
        UMSContentType umsContentType = UMSContentType.valueOf(contentType);
        // When the mapping yields null, the response is treated as JSON.
        if (umsContentType == null) umsContentType = UMSContentType.APPLICATION_JSON;

        String requestID = input.getHeader("X-RequestID");

        UMSResponse response = new UMSResponse();
        response.setRequestID(requestID);
        response.setContentType(umsContentType);
        response.setBody(input.getBody());

        return response;
    }
}
