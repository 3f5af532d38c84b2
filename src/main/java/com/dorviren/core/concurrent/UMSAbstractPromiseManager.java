/*
 * Turns every kind of work a caller can hand over into a UMSFutureTaskPromise: runnables,
 * callables, progress-aware tasks, plain futures, or a future plus a conversion function. Each of
 * these overloads funnels into when(UMSFutureTaskPromise), which passes the promise to the
 * subclass's submit and returns that same object. An existing UMSPromise is returned untouched and
 * nothing is submitted for it. Subclasses decide only how submitted work is executed.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.function.UMSFunction;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供一个抽象的promise manager 实现
 */
public abstract class UMSAbstractPromiseManager implements UMSPromiseManager {

    /**
     * The logger is named after this abstract class, so messages from subclasses also appear under
     * this name.
     */
    protected final Logger log = LoggerFactory.getLogger(UMSAbstractPromiseManager.class);

    /**
     * 直接返回传入的promise
     * @param promise 子promise
     * @param <V> promise结果
     */
    @Override
    public <V> UMSPromise<V> when(UMSPromise<V> promise) {
        return promise;
    }

    @Override
    public <V> UMSPromise<V> when(UMSPromiseRunnable<V> promiseTask) {
        UMSFutureTaskPromise<V> promise = new UMSFutureTaskPromise<>(promiseTask);
        // The local variable's declared type picks the when(UMSFutureTaskPromise) overload, which
        // submits the task; if it were typed as UMSPromise, the pass-through overload would be
        // chosen and the task would never run.
        return when(promise);
    }

    @Override
    public <V> UMSPromise<V> when(UMSPromiseCallable<V> promiseTask) {
        UMSFutureTaskPromise<V> promise = new UMSFutureTaskPromise<>(promiseTask);
        return when(promise);
    }

    /**
     * 提交一个最最简单的runnable，啥都没有
     * @param task runnable
     */
    @Override
    public UMSPromise<Void> when(Runnable task) {
        UMSFutureTaskPromise<Void> promise = new UMSFutureTaskPromise<>(task);
        return when(promise);
    }

    /**
     * 提交一个最最简单的callable，啥都没有
     * @param task callable
     */
    @Override
    public<V> UMSPromise<V> when(Callable<V> task) {
        UMSFutureTaskPromise<V> promise = new UMSFutureTaskPromise<>(task);
        return when(promise);
    }

    /**
     * 提交一个UMSFutureTaskPromise
     * @param promise promise 任务
     * @param <V> promise结果
     */
    @Override
    public <V> UMSPromise<V> when(UMSFutureTaskPromise<V> promise) {
        // The task is submitted before it is returned, so it may already be running or finished by
        // the time the caller attaches callbacks.
        this.submit(promise);
        return promise;
    }

    @Override
    public <V> UMSPromise<V> when(Future<V> future) {
        UMSFutureTaskPromise<V> promise = new UMSFutureTaskPromise<>(future);
        return when(promise);
    }

    @Override
    public <I, O> UMSPromise<O> when(Future<I> future,UMSFunction<I,O> dof){
        UMSFutureTaskPromise<O> promise = new UMSFutureTaskPromise<>(future,dof);
        return when(promise);
    }
    /**
     * Throws IllegalArgumentException for a null array or an array of length zero.
     */
    protected void assertNotEmpty(Object[] promises) {
        if(promises == null || promises.length == 0) {
            throw new IllegalArgumentException("Arguments is null or its length is empty");
        }
    }

    /**
     * 所有子类都需要完成的提交任务
     * @param task Runnable 任务
     */
    protected abstract void submit(Runnable task);

    /**
     * 所有子类都需要完成的提交任务
     * @param task Callable 任务
     */
    protected abstract void submit(Callable task);
}
