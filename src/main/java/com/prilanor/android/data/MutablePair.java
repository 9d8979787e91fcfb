package com.prilanor.android.data;

/** A key and a value, both changeable. */
public class MutablePair<K, V> {
    public K key;
    public V value;

    public MutablePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
