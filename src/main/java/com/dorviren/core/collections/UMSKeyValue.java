/*
 * Holds one key and one value as a Map.Entry, so it compares and hashes like entries taken from a
 * Map.
 */
package com.dorviren.core.collections;

import java.util.Map;

/**
 * A plain key-value pair. equals and hashCode follow the Map.Entry contract, so a pair equals any
 * entry with the same key and value.
 */
public class UMSKeyValue<K, V> implements Map.Entry<K, V> {

    private K key;

    private V value;

    public UMSKeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        // Returns the previous value, as Map.Entry.setValue requires.
        V oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Map.Entry)) return false;

        Map.Entry<?, ?> that = (Map.Entry<?, ?>) o;

        // A null key or value matches only null.
        if (key != null ? !key.equals(that.getKey()) : that.getKey() != null) return false;
        return value != null ? value.equals(that.getValue()) : that.getValue() == null;
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with 0 for null, as Map.Entry defines it so equal entries hash
        // alike; a pair whose key and value are equal hashes to 0.
        return (key != null ? key.hashCode() : 0) ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
