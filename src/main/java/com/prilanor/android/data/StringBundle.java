/*
 * Wraps a Bundle so that every value is stored and read as a Serializable under a string key. A
 * missing key reads back as null, and put with null stores a null entry that contains still
 * reports.
 */
package com.prilanor.android.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/** A bundle read and written by string keys. */
public class StringBundle {
    @NonNull
    public final Bundle bundle;

    public StringBundle(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean contains(@NonNull String key) {
        return bundle.containsKey(key);
    }

    public void put(@NonNull String key, @Nullable Serializable value) {
        bundle.putSerializable(key, value);
    }

    @Nullable
    public Serializable get(@NonNull String key) {
        return bundle.getSerializable(key);
    }

    public void remove(@NonNull String key) {
        bundle.remove(key);
    }
}
