/*
 * Keeps key-value pairs in memory in a StringBundle over a new Bundle; the static helpers read and
 * write only the shared instance, never other instances built with the constructor.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.prilanor.android.data.StringBundle;

import java.io.Serializable;

/**
 * description：键值对存储
 */
public class BundleStore {

    public static BundleStore shared = new BundleStore();

    public BundleStore() {
        bundle = new StringBundle(new Bundle());
    }

    public StringBundle bundle;

    public static boolean containsKey(@NonNull String key) {
        return shared.bundle.contains(key);
    }

    public static void putValue(@NonNull String key, Serializable value) {
        shared.bundle.put(key, value);
    }
}
