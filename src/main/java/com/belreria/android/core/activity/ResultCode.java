/*
 * Holds one result code, 10001, the same value as RequestCode.CHAT_SEND_PIC.
 */
package com.belreria.android.core.activity;

public class ResultCode {

    /**
     *发送图片完成成功
     */
    public static final int PIC_SEND_SUBMIT_BACK=10001;

}
