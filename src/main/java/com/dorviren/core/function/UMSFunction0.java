/*
 * Contract for a function that takes no input and returns one value without declaring checked
 * exceptions.
 */
package com.dorviren.core.function;

public interface UMSFunction0<O> {
    public O apply();
}
