package com.prilanor.android.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Walks round a fixed list of states: get() is the current one, next() moves on (after the last comes the first). */
public class StateSwitcher<K, V> {
    private final List<KeyValuePair<K, V>> states;
    private int index;

    private StateSwitcher(List<KeyValuePair<K, V>> states) {
        this.states = states;
    }

    public synchronized KeyValuePair<K, V> get() {
        return states.get(index);
    }

    public synchronized KeyValuePair<K, V> next() {
        index = (index + 1) % states.size();
        return states.get(index);
    }

    public static class Builder<K, V> {
        @NonNull
        public StateSwitcher<K, V> build(@NonNull KeyValuePair<K, V>[] states) {
            if (states.length == 0) {
                throw new IllegalArgumentException("no states");
            }
            return new StateSwitcher<>(new ArrayList<>(Arrays.asList(states)));
        }
    }
}
