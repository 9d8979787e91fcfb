package com.prilanor.android.data;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/** Copies a bundle so that its nested bundles and serializable values are copies too. */
public class DeepCloneBundle {
    @NonNull
    private final Bundle source;

    public DeepCloneBundle(@NonNull Bundle source) {
        this.source = source;
    }

    @NonNull
    public Bundle deepClone() {
        return cloneBundle(source);
    }

    private static Bundle cloneBundle(Bundle source) {
        Bundle dest = new Bundle(source.getClassLoader());
        for (String key : source.keySet()) {
            Object value = source.get(key);
            if (value instanceof Bundle) {
                dest.putBundle(key, cloneBundle((Bundle) value));
            } else if (value instanceof Parcelable) {
                dest.putParcelable(key, (Parcelable) value);
            } else if (value instanceof CharSequence) {
                dest.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Serializable && !holdsParcelables(value)) {
                dest.putSerializable(key, SerializeKits.deepCopy((Serializable) value));
            } else if (value == null) {
                dest.putString(key, null);
            } else {
                // a value kind a bundle keeps only by reference (binder, sparse array ...)
                Bundle single = new Bundle(source);
                for (String other : source.keySet()) {
                    if (!other.equals(key)) {
                        single.remove(other);
                    }
                }
                dest.putAll(single);
            }
        }
        return dest;
    }

    private static boolean holdsParcelables(Object value) {
        Iterable<?> items = value instanceof Object[] ? Arrays.asList((Object[]) value)
                : value instanceof Iterable ? (Iterable<?>) value : null;
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Parcelable) {
                    return true;
                }
            }
        }
        return false;
    }
}
