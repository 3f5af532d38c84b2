/*
 * Settles itself when the Netty channel operation it listens to completes: success resolves with
 * the ChannelFuture itself, and any other outcome rejects with future.cause().
 */
package com.dorviren.core.concurrent;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class UMSChannelFutureListenerPromise extends UMSDefaultPromise<ChannelFuture> implements ChannelFutureListener {

    @Override
    public void operationComplete(ChannelFuture future) {
        if(future.isSuccess()) {
            super.resolve(future);
        } else {
            super.reject(future.cause());
        }
    }
}
