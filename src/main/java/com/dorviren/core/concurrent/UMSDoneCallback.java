/*
 * Receives the value a promise resolved with.
 */
package com.dorviren.core.concurrent;

public interface UMSDoneCallback<V> {
    void onDone(V result);
}
