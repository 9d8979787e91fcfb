package com.prilanor.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** One key with its value; the statics turn lists, arrays and maps of pairs into one another. */
public class KeyValuePair<K, V> implements Serializable {

    public K key;
    public V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /** The pairs as a map, in their order (a later pair of the same key wins). */
    @SafeVarargs
    @NonNull
    public static <K, V> Map<K, V> convert2Map(@Nullable KeyValuePair<K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        if (pairs != null) {
            for (KeyValuePair<K, ? extends V> pair : pairs) {
                if (pair != null) {
                    map.put(pair.key, pair.value);
                }
            }
        }
        return map;
    }

    /** The entries of a map as pairs. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <K, V> KeyValuePair<K, V>[] map2Array(@Nullable Map<K, ? extends V> map) {
        if (map == null) {
            return new KeyValuePair[0];
        }
        KeyValuePair<K, V>[] array = new KeyValuePair[map.size()];
        int i = 0;
        for (Map.Entry<K, ? extends V> entry : map.entrySet()) {
            array[i++] = new KeyValuePair<>(entry.getKey(), entry.getValue());
        }
        return array;
    }

    /** keys[i] paired with values[i], as long as both lists have items. */
    @NonNull
    public static <K, V> List<KeyValuePair<K, V>> wrapper2List(@NonNull List<K> keys, @NonNull List<? extends V> values) {
        int size = Math.min(keys.size(), values.size());
        List<KeyValuePair<K, V>> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new KeyValuePair<>(keys.get(i), values.get(i)));
        }
        return list;
    }

    /** A new list holding the given pairs. */
    @NonNull
    public static <T> List<T> wrapperSingleList(@Nullable List<T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** The values of the pairs, in order. */
    @NonNull
    public static <K, V> List<V> getValues(@Nullable List<? extends KeyValuePair<K, V>> pairs) {
        List<V> values = new ArrayList<>();
        if (pairs != null) {
            for (KeyValuePair<K, V> pair : pairs) {
                values.add(pair == null ? null : pair.value);
            }
        }
        return values;
    }

    /** The keys of the pairs, in order. */
    @NonNull
    public static <K, V> List<K> getKeys(@Nullable List<? extends KeyValuePair<K, V>> pairs) {
        List<K> keys = new ArrayList<>();
        if (pairs != null) {
            for (KeyValuePair<K, V> pair : pairs) {
                keys.add(pair == null ? null : pair.key);
            }
        }
        return keys;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyValuePair)) {
            return false;
        }
        KeyValuePair<?, ?> that = (KeyValuePair<?, ?>) o;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return "KeyValuePair{" + key + "=" + value + '}';
    }
}
