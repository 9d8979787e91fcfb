/*
 * Converts objects to JSON text through one shared JsonEngine, and to Java serialized bytes
 * through ObjectOutputStream, writing either form to files or streams and reading it back. File
 * methods create missing parent directories first and report failure by returning false or null
 * after logging. The in-memory helpers isTooLarger and deepCopy share toBytes and let its failures
 * surface as exceptions.
 */
package com.prilanor.android.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.json.JsonEngine;
import com.prilanor.android.data.json.JsonEngineFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Objects to and from JSON text and Java serialization, in memory and in files. */
public final class SerializeKits {
    private static final String TAG = "SerializeKits";

    /** Above this many serialized bytes a value is too large to pass in an intent or bundle. */
    public static final int MAX_PARCEL_BYTES = 500 * 1024;

    /**
     * Created once when the class loads; storeJson, fromJson, readJson and restoreJson all go
     * through this one engine.
     */
    public static final JsonEngine JSON_ENGINE = JsonEngineFactory.create();

    private SerializeKits() {
    }

    public static String storeJson(@NonNull Object object) {
        return JSON_ENGINE.toJson(object);
    }

    /** Writes object as JSON to the file at path. */
    public static boolean storeJson(@NonNull String path, @NonNull Object object) {
        File file = new File(path);
        File parent = file.getParentFile();
        // If the parent directories cannot be created, nothing is written and false comes back
        // without logging.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // Converting before opening the file means a conversion error leaves an existing file
            // untouched, since FileOutputStream truncates the file on open.
            String json = storeJson(object);
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(json);
                return true;
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "storeJson " + path, e);
            return false;
        }
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, @NonNull Class<T> cls) {
        // Null and empty text short-circuit to null, but malformed text is not caught here, so the
        // engine's exception reaches the caller; readJson is the catching variant.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON_ENGINE.parseObject(json, cls);
    }

    @Nullable
    public static <T> T readJson(@Nullable String json, @NonNull Class<T> cls) {
        try {
            return fromJson(json, cls);
        } catch (RuntimeException e) {
            Log.w(TAG, "readJson " + cls.getName(), e);
            return null;
        }
    }

    /** Reads the JSON file at path (null when it is missing or unreadable). */
    @Nullable
    public static <T> T restoreJson(@NonNull String path, @NonNull Class<T> cls) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JSON_ENGINE.parseObject(reader, cls);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "restoreJson " + path, e);
            return null;
        }
    }

    public static boolean storeObject(@NonNull String path, @Nullable Object object) {
        return storeObject(new File(path), object);
    }

    public static boolean storeObject(@NonNull File file, @Nullable Object object) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // The new stream is handed to the stream overload, which closes it; only a failure to
            // open the file is caught here.
            return storeObject(new FileOutputStream(file), object);
        } catch (IOException e) {
            Log.w(TAG, "storeObject " + file, e);
            return false;
        }
    }

    /** Serializes object to out and closes it. */
    public static boolean storeObject(@NonNull OutputStream out, @Nullable Object object) {
        // Closing the buffered object stream flushes the buffered bytes and closes out as well; a
        // null object is written as a serialized null and still returns true.
        try (ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(out))) {
            stream.writeObject(object);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "storeObject", e);
            return false;
        }
    }

    @Nullable
    public static <T> T readObject(@NonNull String path, @NonNull Class<T> cls) {
        return readObject(new File(path), cls);
    }

    @Nullable
    public static <T> T readObject(@NonNull File file, @NonNull Class<T> cls) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return readObject(new FileInputStream(file), cls);
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads one serialized object from in (and closes it); null when it is not a cls. */
    @Nullable
    public static <T> T readObject(@NonNull InputStream in, @NonNull Class<T> cls) {
        // Declaring in as its own resource closes it even when the ObjectInputStream constructor
        // throws while reading the stream header.
        try (InputStream source = in;
             ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(source))) {
            Object object = stream.readObject();
            // A value of another type, or a stored null, yields null rather than a
            // ClassCastException; a stored String read with Integer.class returns null.
            return cls.isInstance(object) ? cls.cast(object) : null;
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            Log.w(TAG, "readObject " + cls.getName(), e);
            return null;
        }
    }

    /** Whether the serialized form of value is over MAX_PARCEL_BYTES. */
    public static boolean isTooLarger(@Nullable Object value) {
        if (value == null) {
            return false;
        }
        // Serializes the whole value in memory to measure it, and a value that is not serializable
        // throws IllegalArgumentException from toBytes. With 500 * 1024 = 512000, a value of
        // 512001 bytes is too large, but one of exactly 512000 bytes is not.
        return toBytes(value).length > MAX_PARCEL_BYTES;
    }

    /** A copy of value made by serializing it and reading it back. */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T> T deepCopy(@Nullable T value) {
        if (value == null) {
            return null;
        }
        // The copy round-trips through bytes, so every reachable object must be Serializable, and
        // transient fields come back at their default values.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(toBytes(value)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot copy " + value.getClass().getName(), e);
        }
    }

    private static byte[] toBytes(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ObjectOutputStream is closed before toByteArray so that its internal block buffer is
        // flushed into bytes; reading earlier could miss the tail.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + value.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }
}
