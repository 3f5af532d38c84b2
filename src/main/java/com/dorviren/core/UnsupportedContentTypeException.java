/*
 * Unchecked exception that keeps the rejected content type and names it as primary/subtype in its
 * message.
 */
package com.dorviren.core;

public class UnsupportedContentTypeException extends RuntimeException {

    UMSContentType contentType;

    public UnsupportedContentTypeException(UMSContentType contentType) {
        super("unsupported contentType :"+contentType.toString());
        this.contentType = contentType;
    }

}
