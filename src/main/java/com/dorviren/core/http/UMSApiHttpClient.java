package com.dorviren.core.http;

/**
 * HTTP API client of the core layer; holds the exception its responses raise.
 */
public class UMSApiHttpClient {

    /**
     * Unchecked, so reading a response body needs no throws clause.
     */
    public static class ApiHttpClientExcpetion extends RuntimeException {

        public ApiHttpClientExcpetion(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
