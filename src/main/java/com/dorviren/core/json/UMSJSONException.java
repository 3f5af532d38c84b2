/*
 * Unchecked error for JSON handling. The two-argument form puts the cause's message and the
 * failing text into its message.
 */
package com.dorviren.core.json;

public class UMSJSONException extends RuntimeException {

    private static final long serialVersionUID = -4779831406919148611L;

    public UMSJSONException(String message) {
        super(message);
    }

    public UMSJSONException(Exception e) {
        super(e);
    }

    public UMSJSONException(String jsonStr, Exception e) {
        super("parse json error:" + e.getMessage() + ", text:" + jsonStr, e);
    }

}
