/*
 * set, setException and cancel each first claim the completing flag with compareAndSet, then write
 * their result field, then count the latch down. get waits on that latch before it reads the
 * fields. A countDown happens-before an await that returns because of it, so a released get sees
 * the written fields. Subclasses decide when to call the protected setters.
 */
package com.dorviren.core.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Future completed from outside by set, setException or cancel, in the manner of Guava's
 * AbstractFuture. Only the first completion counts; get blocks until it has happened.
 */
public abstract class UMSAbstractFuture<V> implements Future<V> {

    /**
     * Claimed by the first completing call; every later call returns false without touching the
     * fields.
     */
    private final AtomicBoolean completing = new AtomicBoolean(false);
    /**
     * Starts at 1; reaching 0 marks the future done and releases every waiting get.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    /**
     * These fields are not volatile and are read only after the latch has opened.
     */
    private V value;
    private Throwable exception;
    /**
     * Kept apart from exception, so setException(null) still counts as a failure.
     */
    private boolean failed;
    private boolean cancelled;

    /**
     * Returns false when the future was already completed.
     */
    protected boolean set(V value) {
        if (!completing.compareAndSet(false, true)) {
            return false;
        }
        this.value = value;
        done.countDown();
        return true;
    }

    protected boolean setException(Throwable throwable) {
        if (!completing.compareAndSet(false, true)) {
            return false;
        }
        this.exception = throwable;
        this.failed = true;
        done.countDown();
        return true;
    }

    /**
     * Nothing is interrupted: the future only stops waiting callers with a CancellationException.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!completing.compareAndSet(false, true)) {
            return false;
        }
        this.cancelled = true;
        done.countDown();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return isDone() && cancelled;
    }

    @Override
    public boolean isDone() {
        // Between a successful compareAndSet and the countDown, further completions are already
        // refused, but the future still reports not done.
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return getDoneValue();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // await returns false when the time runs out with the latch still closed.
        if (!done.await(timeout, unit)) {
            throw new TimeoutException("Timeout waiting for task.");
        }
        return getDoneValue();
    }

    private V getDoneValue() throws ExecutionException {
        // At most one of cancelled and failed is ever set, since only one completion wins.
        if (cancelled) {
            throw new CancellationException("Task was cancelled.");
        }
        if (failed) {
            throw new ExecutionException(exception);
        }
        return value;
    }
}
