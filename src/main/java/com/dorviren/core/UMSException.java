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

}
