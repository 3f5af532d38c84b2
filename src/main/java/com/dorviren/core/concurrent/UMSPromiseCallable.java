/*
 * Callable base whose body can report progress through the promise it runs under.
 */
package com.dorviren.core.concurrent;

import java.util.concurrent.Callable;

public abstract class UMSPromiseCallable<V> implements Callable<V> {
    private UMSDefaultPromise<V> promise;

    protected void notify(UMSProgressStatus progressStatus) {
        // Throws NullPointerException until setPromise has been called, and IllegalStateException
        // once the promise has settled.
        promise.notify(progressStatus);
    }

    void setPromise(UMSDefaultPromise<V> promise) {
        this.promise = promise;
    }
}
