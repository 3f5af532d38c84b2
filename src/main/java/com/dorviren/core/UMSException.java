package com.dorviren.core;

/**
 * 带错误码的业务异常
 */
public class UMSException extends RuntimeException {

    private int code;

    public UMSException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public UMSException(ErrorCode factor, String msg) {
        super(msg);
        this.code = factor.getCode();
    }

    protected UMSException(ErrorCode factor) {

        this.code = factor.getCode();
    }

    public UMSException(int code, Throwable t) {
        super(t);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Error codes of command results: code 1 for an unsupported media type (UMSObjectCodec), the
     * HTTP-like codes a server answers with, and 4001, on which the client clears a folder's items
     * and checks it out again.
     */
    public enum ErrorCode {
        UNSUPPORTED_MEDIA_TYPE(1),
        BAD_PARAMS(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        INTERNAL_ERROR(500),
        CHECKOUT_REQUIRED(4001);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

}
