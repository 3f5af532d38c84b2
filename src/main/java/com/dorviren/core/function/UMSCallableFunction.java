/*
 * Adapts a no-argument UMSFunction0 to Callable, so a subclass's apply() runs wherever a Callable
 * is accepted.
 */
package com.dorviren.core.function;

import java.util.concurrent.Callable;

public abstract class UMSCallableFunction<O>
        implements UMSFunction0<O>, Callable<O> {

    @Override
    public O call() {
        return apply();
    }

}
