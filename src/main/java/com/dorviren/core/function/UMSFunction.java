/*
 * Contract for one-input transformations, whose implementations may throw I/O, interruption or
 * execution exceptions.
 */
package com.dorviren.core.function;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public interface UMSFunction<I,O> {
    public O apply(I input) throws IOException, InterruptedException, ExecutionException;
}
