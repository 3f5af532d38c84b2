/*
 * Runnable base for promise tasks: because run returns nothing, the result is set at construction
 * or assigned by the subclass and read back through getResult. notify reports progress once
 * setPromise has supplied the promise.
 */
package com.dorviren.core.concurrent;

public abstract class UMSPromiseRunnable<V> implements Runnable {
    private UMSDefaultPromise<V> promise;

    protected V result;

    public UMSPromiseRunnable(V result) {
        this.result = result;
    }

    protected void notify(UMSProgressStatus progressStatus) {
        promise.notify(progressStatus);
    }

    void setPromise(UMSDefaultPromise<V> promise) {
        this.promise = promise;
    }

    public V getResult() {
        return result;
    }
}
