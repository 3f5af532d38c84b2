/*
 * Promise contract that extends Future: it settles once to RESOLVED or REJECTED. Observers attach
 * done, fail, always and progress callbacks, each of which returns the promise for chaining. pipe
 * starts a follow-on promise, and safeGet waits without throwing checked exceptions.
 */
package com.dorviren.core.concurrent;

import com.dorviren.core.function.UMSFunction;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface UMSPromise<V> extends Future<V> {

    /**
     * PENDING is the only state that is not final.
     */
    enum State {PENDING, REJECTED, RESOLVED}

/*============
addCallback
==============*/
    UMSPromise<V> done(UMSDoneCallback<V> callback);

    UMSPromise<V> fail(UMSFailCallback callback);

    UMSPromise<V> always(UMSAlwaysCallback<V> callback);

    UMSPromise<V> then(final UMSDoneCallback<V> doneCallback) ;

    UMSPromise<V> progress(UMSProgressCallback callback);
    /*============
    addCallback
    ==============*/
    UMSPromise<V> then(UMSDoneCallback<V> doneCallback, UMSFailCallback failCallback, UMSProgressCallback progressCallback);

    UMSPromise<V> then(final UMSStandardCallback<V> callback);

    /*============
    pipe
    ==============*/
    /**
     * 请注意，这里只能是一方 pipe，否则会出异常
     * @param fun 这个pipe是否成功触发，需要开发者来保证
     */
    <O> UMSPromise<O> pipe(UMSFunction<V,O> fun);

    <O> UMSPromise<O> pipe(Callable<O> callable);

    <O> UMSPromise<O> pipe(UMSDonePipe<V,O> donePipe);


    /*============
    safeGet
    ==============*/
    V safeGet(long timeout);

    /**
     * In UMSDefaultPromise, both forms return null on any failure, and the timed form takes
     * milliseconds.
     */
    V safeGet();

    /*============
    status
    ==============*/
    State state();

    boolean isPending(); //是否挂起，终态为否

    boolean isResolved(); //是否执行成功

    boolean isRejected(); //是否执行失败
}
