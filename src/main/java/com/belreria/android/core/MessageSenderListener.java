package com.belreria.android.core;

import com.dorviren.core.message.UMSMessage;

/**
 * 消息发送监听
 */
public interface MessageSenderListener {
    /**
     * 开始发送消息
     */
    void onSendStart(UMSMessage message);

    /**
     * 发送消息成功时通知
     */
    void onSendSuccess(UMSMessage message);

    /**
     * 发送消息失败时通知
     */
    void onSendFailed(UMSMessage message);

    /**
     * 更新进度
     */
    void updateSendStatus(UMSMessage message);
}
