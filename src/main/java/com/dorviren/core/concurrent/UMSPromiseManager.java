/*
 * Contract for turning tasks, futures or existing promises into promises. Each overload returns a
 * promise for the given work, and the form that takes a future and a function yields a promise
 * typed by the function's output.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.function.UMSFunction;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 不论单争多任务，都尽可能复用UMSPromise
 */
public interface UMSPromiseManager {
    <V> UMSPromise<V> when(UMSPromise<V> promise);
    <V> UMSPromise<V> when(UMSPromiseRunnable<V> promiseTask);
    <V> UMSPromise<V> when(UMSPromiseCallable<V> promiseTask);
    <V> UMSPromise<V> when(Callable<V> task);
    UMSPromise<Void> when(Runnable task);

    <V> UMSPromise<V> when(UMSFutureTaskPromise<V> promise);
    <V> UMSPromise<V> when(Future<V> future);
    <I,O> UMSPromise<O> when(Future<I> future,UMSFunction<I,O> dof);
}
