/*
 * Receives a settled promise's final state; UMSDefaultPromise passes null for whichever of value
 * or cause doesn't apply.
 */
package com.dorviren.core.concurrent;

public interface UMSAlwaysCallback<V> {
    void onResponse(UMSPromise.State state, V resolved, Throwable rejected);
}
