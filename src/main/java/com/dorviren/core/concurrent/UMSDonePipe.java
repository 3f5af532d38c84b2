/*
 * Maps a resolved value to a new promise, whose outcome then settles a UMSPipedPromise.
 */
package com.dorviren.core.concurrent;

public interface UMSDonePipe<I,O> {
    UMSPromise<O> pipeDone(I result);
}
