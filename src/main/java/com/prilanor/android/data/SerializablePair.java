package com.prilanor.android.data;

import java.io.Serializable;

/** A key and a value that are kept in bundles. */
public class SerializablePair<K extends Serializable, V extends Serializable> implements Serializable {
    public K key;
    public V value;

    public SerializablePair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
