package framework.core.lib.io;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ApplicationBase;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import framework.core.lib.media.storage.EffectStorage;

/**
 * Folders kept for one owner class: a root under the app's files folder (and one under its cache
 * folder), with named sub folders created on first use. FileStore.of(EffectStorage.class) is the
 * effect storage's root.
 */
public final class FileStore {
    private static final ConcurrentHashMap<Class<?>, FileStore> STORES = new ConcurrentHashMap<>();

    private final String name;

    private FileStore(String name) {
        this.name = name;
    }

    @NonNull
    public static FileStore of(@NonNull Class<?> owner) {
        FileStore store = STORES.get(owner);
        if (store == null) {
            String name = owner == EffectStorage.class ? EffectStorage.ROOT
                    : owner.getSimpleName().toLowerCase(Locale.ROOT);
            store = new FileStore(name);
            FileStore old = STORES.putIfAbsent(owner, store);
            if (old != null) store = old;
        }
        return store;
    }

    @NonNull
    public static FileStore get(@NonNull Class<?> owner) {
        return of(owner);
    }

    private static Context context() {
        return ApplicationBase.getInstance();
    }

    private static File ensure(File dir) {
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** The owner's root folder. */
    @NonNull
    public File root() {
        Context context = context();
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return ensure(new File(base, name));
    }

    /** Nested folders under the root, created when missing: dir("sticker", "local") is root/sticker/local. */
    @NonNull
    public File dir(@NonNull String... names) {
        File dir = root();
        for (String n : names) dir = new File(dir, n);
        return ensure(dir);
    }

    @NonNull
    public File getDir(@NonNull String name) {
        return dir(name);
    }

    @NonNull
    public File subDir(@NonNull String name) {
        return dir(name);
    }

    /** A file in a named folder (the folder is created; the file is not). */
    @NonNull
    public File getFile(@NonNull String dir, @NonNull String fileName) {
        return new File(dir(dir), fileName);
    }

    /** A named folder under the app's cache folder, for data that may be thrown away. */
    @NonNull
    public File getCacheDir(@NonNull String dirName) {
        return ensure(new File(new File(context().getCacheDir(), name), dirName));
    }
}
