/*
 * Keeps each value in SharedPreferences as the JSON text from SerializeKits.storeJson and parses
 * it back with the class the caller names. Writes go through apply, so they are asynchronous, and
 * putting null removes the key instead of storing anything.
 */
package com.prilanor.android.data;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/** SharedPreferences holding each value as its JSON text. */
public class StringPreferences {
    @NonNull
    public final SharedPreferences preferences;

    public StringPreferences(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    public void put(@NonNull String key, @Nullable Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        preferences.edit().putString(key, SerializeKits.storeJson(value)).apply();
    }

    @Nullable
    public <T extends Serializable> T get(@NonNull String key, @NonNull Class<T> cls) {
        // Non-primitive classes default to null, while for int.class a missing key reads as 0.
        return get(key, cls, zeroOf(cls));
    }

    /** A primitive type (boolean.class, int.class ...) reads as its zero value when nothing is stored: callers unbox it. */
    @SuppressWarnings("unchecked")
    @Nullable
    private static <T> T zeroOf(@NonNull Class<T> cls) {
        if (!cls.isPrimitive()) return null;
        if (cls == boolean.class) return (T) Boolean.FALSE;
        if (cls == long.class) return (T) Long.valueOf(0L);
        if (cls == float.class) return (T) Float.valueOf(0f);
        if (cls == double.class) return (T) Double.valueOf(0d);
        return (T) Integer.valueOf(0);
    }

    @Nullable
    public <T extends Serializable> T get(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        String json = preferences.getString(key, null);
        // A missing key returns def, and so does a null parse result or any parse exception, so
        // bad stored JSON reads as the default instead of failing.
        if (json == null) {
            return def;
        }
        try {
            T value = SerializeKits.fromJson(json, cls);
            return value != null ? value : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
