package com.dorviren.core.concurrent;

import com.dorviren.core.function.UMSFunction;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

/**
 * A promise that settles by running its task: run() resolves with the task's result or rejects
 * with what it throws. A task that waits on another future rejects with that future's cause.
 */
public class UMSFutureTaskPromise<V> extends UMSDefaultPromise<V> implements RunnableFuture<V> {

    private final Callable<V> task;

    /**
     * Resolves with the runnable's result field once run() has returned.
     */
    public UMSFutureTaskPromise(final UMSPromiseRunnable<V> runnable) {
        runnable.setPromise(this);
        this.task = new Callable<V>() {
            @Override
            public V call() {
                runnable.run();
                return runnable.getResult();
            }
        };
    }

    public UMSFutureTaskPromise(UMSPromiseCallable<V> callable) {
        callable.setPromise(this);
        this.task = callable;
    }

    /**
     * Resolves with null.
     */
    public UMSFutureTaskPromise(Runnable runnable) {
        this.task = Executors.callable(runnable, null);
    }

    public UMSFutureTaskPromise(Callable<V> callable) {
        this.task = callable;
    }

    /**
     * Waits for the future and resolves with its value.
     */
    public UMSFutureTaskPromise(final Future<V> future) {
        this.task = new Callable<V>() {
            @Override
            public V call() throws Exception {
                return future.get();
            }
        };
    }

    /**
     * Waits for the future and resolves with the function applied to its value. For a promise,
     * pipe() builds this and runs it once that promise has settled; its rejection passes on
     * unchanged.
     */
    public <I> UMSFutureTaskPromise(final Future<I> future, final UMSFunction<I, V> function) {
        this.task = new Callable<V>() {
            @Override
            public V call() throws Exception {
                return function.apply(future.get());
            }
        };
    }

    /**
     * Runs the task once; does nothing when this promise is already done.
     */
    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        V result;
        try {
            result = task.call();
        } catch (ExecutionException e) {
            reject(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (Throwable t) {
            reject(t);
            return;
        }
        resolve(result);
    }
}
