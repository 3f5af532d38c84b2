package com.dorviren.core.concurrent;

import b.b.c.ao;
import b.b.c.ap;

public class UMSChannelFutureListenerPromise extends UMSDefaultPromise<ao> implements ap {

    @Override
    public void operationComplete(ao future) {
        // Success resolves with the future itself; failure rejects with its cause.
        if(future.isSuccess()) {
            super.resolve(future);
        } else {
            super.reject(future.cause());
        }
    }
}
