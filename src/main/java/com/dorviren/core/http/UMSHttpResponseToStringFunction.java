/*
 * Fits UMSHttpResponse into the UMSFunction contract by returning its body as text, with the
 * charset detected from headers or content and utf-8 otherwise.
 */
package com.dorviren.core.http;

import com.dorviren.core.function.UMSFunction;

public class UMSHttpResponseToStringFunction implements UMSFunction<UMSHttpResponse,String> {

    public static final UMSHttpResponseToStringFunction INSTANCE = new UMSHttpResponseToStringFunction();

    @Override
    public String apply(UMSHttpResponse input) {
        return input.getBodyAsString();
    }
}
