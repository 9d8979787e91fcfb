package com.prilanor.android.data;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Holds tags: keys, each with an optional value. */
public interface Taggable<K, V> {

    /** The tag set by setTag(tag), or defaultValue when none is set. */
    <T> T getTag(T defaultValue);

    /** The value set under key, or defaultValue when the key has none. */
    <T> T getTag(K key, T defaultValue);

    boolean hasTag(K key);

    /** Sets the tag (getTag(defaultValue) answers it); also a key without a value. */
    void setTag(K key);

    void setTag(K key, V value);

    /** The keys set. */
    Set<K> tags();

    /** Tags kept in a map. */
    class Default implements Taggable<Object, Object> {
        private final Map<Object, Object> tags = new LinkedHashMap<>();
        private Object tag;

        @SuppressWarnings("unchecked")
        @Override
        public synchronized <T> T getTag(T defaultValue) {
            return tag != null ? (T) tag : defaultValue;
        }

        @SuppressWarnings("unchecked")
        @Override
        public synchronized <T> T getTag(Object key, T defaultValue) {
            Object value = tags.get(key);
            return value != null ? (T) value : defaultValue;
        }

        @Override
        public synchronized boolean hasTag(Object key) {
            return tags.containsKey(key);
        }

        @Override
        public synchronized void setTag(Object key) {
            tag = key;
            tags.put(key, null);
        }

        @Override
        public synchronized void setTag(Object key, Object value) {
            tags.put(key, value);
        }

        @Override
        public synchronized Set<Object> tags() {
            return new LinkedHashSet<>(tags.keySet());
        }
    }
}
