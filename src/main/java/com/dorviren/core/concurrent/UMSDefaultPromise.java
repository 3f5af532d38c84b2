/*
 * Implements a callback-driven promise on top of a future. It starts PENDING, and the first
 * resolve or reject moves it to a final state, stores the value or cause, runs the matching
 * callbacks, completes the underlying future and then runs any piped task. Callbacks registered
 * after settlement run at once on the registering thread; callbacks registered before it run on
 * the settling thread. Registration and settlement both lock on the promise itself, so a callback
 * either sees the final state or is already in its list when the state changes.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.logger.UMSLogger;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 所有的到停结束的执行都是同步到当前线程执行的
 */
public class UMSDefaultPromise<V> extends UMSAbstractFuture<V> implements UMSPromise<V> {
    /**
     * The lists stay null until the first registration. Copy-on-write means a loop that is already
     * iterating works on a snapshot, so a callback that registers another one does not disturb it.
     */
    private List<UMSDoneCallback<V>> doneCallbacks;
    private List<UMSFailCallback> failCallbacks;
    private List<UMSAlwaysCallback<V>> alwaysCallbacks;
    private List<UMSProgressCallback> progressCallbacks;
    /**
     * One daemon scheduler thread is shared by every timeoutPromise and never keeps the JVM alive.
     * A timed-out promise's fail and always callbacks run on this thread, so a slow callback
     * delays every other pending timeout.
     */
    private static ScheduledExecutorService timeoutPromiseCheckExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * These are written under the lock at settlement; only the field matching the final state is
     * set, and the other stays null.
     */
    protected V resolveResult;
    protected Throwable rejectResult;

    /**
     * Volatile, so unlocked checks such as isPending in the timeout task see a settlement made on
     * another thread.
     */
    protected volatile State state = State.PENDING;

    /**
     * The single task that triggerPipe runs after settlement; a non-null value means
     * pipe(UMSFunction) or pipe(Callable) has already been used.
     */
    protected UMSFutureTaskPromise next;

    /**
     * Callbacks added to the returned promise later run immediately with result.
     */
    public static <V> UMSPromise<V> resolvedPromise(V result) {
        UMSDefaultPromise<V> promise = new UMSDefaultPromise<>();
        promise.resolve(result);
        return promise;
    }

    public static <V> UMSPromise<V> rejectedPromise(Throwable reject) {
        UMSDefaultPromise<V> promise = new UMSDefaultPromise<>();
        promise.reject(reject);
        return promise;
    }

    /**
     * For example, timeoutPromise(3, TimeUnit.SECONDS) rejects after three seconds with a
     * TimeoutException reading "timeout over 3 SECONDS", unless it was resolved or rejected first.
     * The pending check is not locked, but reject checks again and only logs a warning if it lost
     * the race.
     */
    public static <V> UMSDefaultPromise<V> timeoutPromise(final long timeout, final TimeUnit timeUnit) {
        final UMSDefaultPromise<V> promise = new UMSDefaultPromise<>();
        timeoutPromiseCheckExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                if (promise.isPending()) {
                    promise.reject(new TimeoutException("timeout over " + timeout + " " + timeUnit.name()));
                }
            }
        }, timeout, timeUnit);
        return promise;
    }

/*============
addCallback
==============*/
    @Override
    public UMSPromise<V> done(UMSDoneCallback<V> callback) {
        // Because this uses the same lock as resolve, the callback can't slip in between the state
        // check and settlement. If the promise is already resolved, the callback runs now on this
        // thread with the stored value. On a rejected promise the callback is stored but never
        // called.
        synchronized (this) {
            if (isResolved()) {
                triggerDone(callback, resolveResult);
            } else {
                if (doneCallbacks == null)
                    doneCallbacks = new CopyOnWriteArrayList<>();
                doneCallbacks.add(callback);
            }
        }
        return this;
    }

    @Override
    public UMSPromise<V> fail(UMSFailCallback callback) {
        // Mirrors done: if already rejected, the callback runs now with the stored cause;
        // otherwise it is queued, and after a resolution it is never called.
        synchronized (this) {
            if (isRejected()) {
                triggerFail(callback, rejectResult);
            } else {
                if (failCallbacks == null)
                    failCallbacks = new CopyOnWriteArrayList<>();
                failCallbacks.add(callback);
            }
            return this;
        }
    }

    @Override
    public UMSPromise<V>  always(UMSAlwaysCallback<V> callback) {
        synchronized (this) {
            // Either final state runs the callback now with both stored fields, one of which is
            // null.
            if (!isPending()) {
                triggerAlways(callback, state, resolveResult, rejectResult);
            } else {
                if (alwaysCallbacks == null)
                    alwaysCallbacks = new CopyOnWriteArrayList<>();
                alwaysCallbacks.add(callback);
            }
        }
        return this;
    }

    @Override
    public UMSPromise<V>  then(UMSDoneCallback<V> doneCallback) {
        // Behaves the same as done; it returns this, not a new promise.
        done(doneCallback);
        return this;
    }

    @Override
    public UMSPromise<V>  progress(UMSProgressCallback progressCallback) {
        synchronized (this) {
            // isDone comes from the future; once it reports completion, the callback is dropped
            // without ever being called, because notify refuses progress after settlement.
            if (!isDone()) {
                if (progressCallbacks == null) {
                    progressCallbacks = new CopyOnWriteArrayList<>();
                }
                progressCallbacks.add(progressCallback);
            }
        }
        return this;
    }

    @Override
    public UMSPromise<V> then(UMSDoneCallback<V> doneCallback,
                              UMSFailCallback failCallback,
                              UMSProgressCallback progressCallback) {
        done(doneCallback);
        fail(failCallback);
        progress(progressCallback);
        return this;
    }

    @Override
    public UMSPromise<V> then(final UMSStandardCallback<V> callback) {
        // This compiles only because UMSStandardCallback is both a done and a fail callback; it
        // receives onDone or onFail but no progress.
        done(callback);
        fail(callback);
        return this;
    }

    @Override
    public <O> UMSPromise<O> pipe(UMSFunction<V,O> function) {
        synchronized (this) {
            // Only one pipe(UMSFunction) or pipe(Callable) is allowed per promise, and a second
            // throws IllegalStateException; pipe(UMSDonePipe) has no such limit.
            if (next != null) {
                throw new IllegalStateException("Promise has bean pipe.");
            }
            // The new task receives this promise and the function. If this promise has already
            // settled, the task runs right away on the calling thread; otherwise resolve or reject
            // runs it after the callbacks.
            UMSFutureTaskPromise<O> next = new UMSFutureTaskPromise<>(this,function);
            this.next = next;
            if (!isPending()) {
                triggerPipe();
            }
            return next;
        }
    }

    @Override
    public <O> UMSPromise<O> pipe(Callable<O> function) {
        synchronized (this) {
            if (next != null) {
                throw new IllegalStateException("Promise has bean pipe.");
            }
            // This task receives only the callable, not this promise, so it runs once this promise
            // settles whether it resolved or rejected, and it never sees the value.
            UMSFutureTaskPromise<O> next = new UMSFutureTaskPromise<>(function);
            this.next = next;
            if (!isPending()) {
                triggerPipe();
            }
            return next;
        }
    }

    @Override
    public <O> UMSPromise<O> pipe(UMSDonePipe<V, O> donePromise) {
        // Builds a new UMSPipedPromise on each call, which subscribes through done, fail and
        // progress, so repeated calls are allowed.
        return new UMSPipedPromise<>(this, donePromise);
    }

/*============
get 系列函数
==============*/

    @Override
    public V get() throws InterruptedException, ExecutionException {
        try {
            return super.get();
        } catch (ExecutionException e) {
            // If the wait ends in an ExecutionException while the promise is still pending, the
            // promise is rejected with the unwrapped cause, so callbacks learn of the failure too.
            if (isPending()) {
                this.reject(e.getCause());
            }
            throw e;
        } catch (InterruptedException e) {
            // An interrupted waiter rejects the whole promise with the InterruptedException, which
            // affects every other observer as well.
            if (isPending()) {
                this.reject(e);
            }
            throw e;
        }
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        try {
            return super.get(timeout, unit);
        } catch (ExecutionException e) {
            if (isPending()) {
                this.reject(e.getCause());
            }
            throw e;
        } catch (InterruptedException | TimeoutException e) {
            if (isPending()) {
                this.reject(e);
            }
            throw e;
        }
    }

    @Override
    public V safeGet(long timeout) {
        V ret = null;
        try {
            // This goes through the overriding get, so a timeout here also rejects the promise.
            // The caller gets null alike for a timeout, a failure, an interruption or a real null
            // value.
            ret = this.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which was cleared when the InterruptedException was
            // thrown.
            Thread.currentThread().interrupt();
        } catch (TimeoutException | ExecutionException ignored) {
        }
        return ret;
    }

    @Override
    public V safeGet() {
        V ret = null;
        try {
            ret = this.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException ignored) {
        }
        return ret;
    }

/*============
判断状态函数
==============*/
    @Override
    public State state() {
        return state;
    }

    @Override
    public boolean isPending() {
        return state == State.PENDING;
    }

    @Override
    public boolean isResolved() {
        return state == State.RESOLVED;
    }

    @Override
    public boolean isRejected() {
        return state == State.REJECTED;
    }

    /*============
    trigger 系列函数
    ==============*/
    public UMSPromise<V> resolve(V resolve) {
        // Settlement order matters. The state and value are set first, so a done call made from
        // inside a callback fires at once; then come the done callbacks, the always callbacks,
        // completion of the future and finally the piped task. The finally keeps the last three
        // running even if triggerDone throws, and all of it runs on this thread with the lock
        // held.
        synchronized (this) {
            // A second settlement is ignored with a warning, not an exception.
            if (!isPending()) {
                UMSLogger.warn("promise object already finished by " + state + ", resolve again:" + resolve);
            } else {
                state = State.RESOLVED;
                resolveResult = resolve;
                try {
                    triggerDone(resolve);
                } catch (Exception e) {
                    UMSLogger.error("unexpected exception", e);
                } finally {
                    triggerAlways(state, resolve, null);
                    super.set(resolve);
                    triggerPipe();
                }
            }
            return this;
        }
    }

    public UMSPromise<V> notify(UMSProgressStatus progressStatus) {
        synchronized (this) {
            // Unlike resolve and reject, reporting progress after settlement throws
            // IllegalStateException.
            if (!isPending()) {
                throw new IllegalStateException("Deferred object already finished, cannot notify progress");
            }
            triggerProgress(progressStatus);
            return this;
        }
    }

    /**
     * Follows the same order as resolve, with fail callbacks in place of done callbacks and
     * setException in place of set.
     */
    public UMSPromise<V> reject(Throwable reject) {
        synchronized (this) {
            if (!isPending()) {
                UMSLogger.warn("promise object already finished, reject again:" + reject.getClass());
            } else {
                state = State.REJECTED;
                rejectResult = reject;
                try {
                    triggerFail(reject);
                } catch (Exception e) {
                    UMSLogger.error("unexpect exception", e);
                } finally {
                    triggerAlways(state, null, reject);
                    super.setException(reject);
                    triggerPipe();
                }
            }
            return this;
        }
    }

    private void triggerDone(V resolve) {
        if(doneCallbacks != null) {
            for(final UMSDoneCallback<V> callback : doneCallbacks) {
                triggerDone(callback,resolve);
            }
        }
    }

    private void triggerPipe() {
        if (next != null) {
            // Runs the piped task synchronously on the settling thread while this promise's lock
            // is held.
            next.run();
        }
    }

    /**
     * Each callback is isolated: an Exception it throws is logged, and the remaining callbacks
     * still run.
     */
    private void triggerDone(UMSDoneCallback<V> callback, V resolve) {
        try {
            callback.onDone(resolve);
        } catch (Exception e) {
            UMSLogger.error("an uncaught exception occurred in a DoneCallback", e);
        }
    }

    private void triggerFail(Throwable reject) {
        if(failCallbacks != null) {
            for(final UMSFailCallback callback : failCallbacks) {
                triggerFail(callback,reject);
            }
        }
        // When neither a fail callback nor an always callback is registered, nothing else observes
        // the rejection, and it is logged only at debug level.
        if((alwaysCallbacks == null || alwaysCallbacks.size() == 0 ) && (failCallbacks == null || failCallbacks.size() == 0)) {
            if (UMSLogger.isDebugEnabled()) {
                UMSLogger.debug("Promise", "exception occurred and has not FailCallback and alwaysCallbacks:" + reject.getClass());
            }
        }
    }

    private void triggerFail(UMSFailCallback callback,Throwable reject) {
        try {
            callback.onFail(reject);
        } catch (Exception e) {
            UMSLogger.error("an uncaught exception occurred in a FailCallback", e);
        }
    }

    /**
     * Every callback receives the same status object in registration order, so a callback that
     * changes it alters what later callbacks see.
     */
    private void triggerProgress(UMSProgressStatus status) {
        if(progressCallbacks != null) {
            for(final UMSProgressCallback callback : progressCallbacks) {
                triggerProgress(callback,status);
            }
        }
    }

    private void triggerProgress(UMSProgressCallback callback,UMSProgressStatus status) {
        try {
            callback.onProgress(status);
        } catch (Exception e) {
            UMSLogger.error("an uncaught exception occurred in a ProgressCallback", e);
        }
    }

    /**
     * The state parameter shadows the field; both callers pass the state they have just set.
     */
    private void triggerAlways(State state, V resolved, Throwable rejected) {
        if(alwaysCallbacks != null) {
            for(final UMSAlwaysCallback<V> callback : alwaysCallbacks) {
                triggerAlways(callback,state,resolved,rejected);
            }
        }
    }

    private void triggerAlways(UMSAlwaysCallback<V> callback,State state, V resolved, Throwable rejected) {
        try {
            callback.onResponse(state, resolved, rejected);
        } catch (Exception e) {
            UMSLogger.error("an uncaught exception occurred in a AlwaysCallback", e);
        }
    }
}
