/*
 * Joins the done and fail callback types into one interface for listeners.
 */
package com.dorviren.core.concurrent;

public interface UMSStandardCallback<V> extends UMSDoneCallback<V>,UMSFailCallback {

}
