/*
 * Mutable box for one value in a public field; null when built empty.
 */
package com.dorviren.core.concurrent;

public class UMSValueHolder<V> {

    public UMSValueHolder() {

    }

    public UMSValueHolder(V value) {
        this.value = value;
    }

    public V value;
}
