/*
 * Persistent settings on top of SharedPreferences: a process-wide instance wraps the private file
 * config.ini in a StringPreferences, and static helpers read and write it. The constructor
 * snapshots first-run state from the initialized key and a version-prefixed key; markInitialized
 * writes both keys but leaves the snapshots as they were. Other files are opened through
 * getPreferences and cached by name until deletePreferences evicts, clears and deletes them. The
 * remaining statics are alias names forwarding to the same helpers.
 */
package app.dialog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.data.StringPreferences;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.handler.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * description：键值对存储
 */
public class PreferenceStore {

    /**
     * Built during class initialization, so ApplicationBase.getInstance() must already return the
     * application; it sits above the later static field that reads instance.preferences, which
     * depends on this order.
     */
    public static PreferenceStore instance = new PreferenceStore(ApplicationBase.getInstance());
    public static final Logger LOGGER = new Logger(PreferenceStore.class.getSimpleName(), null);

    /*---------------------------静态化缓存--------------------------*/
    public static Map<String, StringPreferences> preferencesCache = new HashMap<>();

    public PreferenceStore(Application app) {
        this.app = app;
        this.preferences = new StringPreferences(app.getSharedPreferences("config.ini", 0));
        // 是否已初始化
        this.initialized = this.preferences.contains("initialized");
        // True when a key of the form version plus the package version exists, e.g. package
        // version 3.2 gives key version3.2.
        this.versioned = this.preferences.contains(PREFIX_KEY_VERSION + AppConfig.getPackageVersion(app, app.getPackageName()));
    }

    public final StringPreferences preferences;
    public final Application app;
    /**
     * Read once in the constructor; markInitialized does not update it, so it stays false for the
     * rest of a first run.
     */
    public boolean initialized;
    public boolean versioned;
    private static final String KEY_INIT = "initialized";
    private static final String PREFIX_KEY_VERSION = "version";

    public static boolean containsKey(@NonNull String key) {
        return instance.preferences.contains(key);
    }

    public static void deletePreferences(String name) {
        // Evicting and clearing the cached wrapper first means a caller still holding it sees
        // empty data and the next getPreferences builds a fresh one.
        StringPreferences prefs = preferencesCache.remove(name);
        if (prefs != null)
            prefs.clear();

        boolean isDeleted = false;
        // deleteSharedPreferences exists from API 24; older releases delete the XML file by hand.
        if(AppConfig.atLeastNougat()) {
            isDeleted = instance.app.deleteSharedPreferences(name);
        }
        else {
            // Under 7.x
            try {
                // getDir names its folder with an app_ prefix, so this points at app_shared_prefs;
                // if name.xml is absent the path is rewritten, e.g. .../app_shared_prefs/user.xml
                // becomes .../shared_prefs/user.xml.
                File sharedPrefsDir = instance.app.getDir("shared_prefs", 0);
                File file = new File(sharedPrefsDir, name + ".xml");
                isDeleted = (file.exists() ? file : new File(file.getAbsolutePath().replace("app_shared_prefs", "shared_prefs"))).delete();
            }
            catch (Exception e) {
                LOGGER.log(LoggerLevel.ERROR, e);
            }
        }
        LOGGER.log(LoggerLevel.ERROR, String.format("SharedPreferences 文件 (%s) 删除" + (isDeleted ? "成功" : "失败"), name));
    }

    public static <T extends Serializable> T getValue(@NonNull String key, @NonNull Class<T> cls) {
        return instance.preferences.get(key, cls);
    }

    public static <T extends Serializable> T getValue(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return getValueOrDefault(key, cls, def);
    }

    public static <T extends Serializable> T getValueOrDefault(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return instance.preferences.get(key, cls, def);
    }

    public static void putTrue(@NonNull String key) {
        instance.preferences.put(key, Boolean.TRUE);
    }

    public static void markInitialized() {
        putTrue(KEY_INIT);
        // 标记当前的版本
        putTrue(PREFIX_KEY_VERSION + AppConfig.getAppVersion(instance.app));
    }

    public static StringPreferences getPreferences(String name) {
        StringPreferences prefs = preferencesCache.get(name);
        // One wrapper per file name, reused until deletePreferences removes it.
        if(prefs == null) {
            prefs = new StringPreferences(instance.app.getSharedPreferences(name, 0));
            preferencesCache.put(name, prefs);
        }
        return prefs;
    }

    public static void putValue(@NonNull String key, Serializable value) {
        instance.preferences.put(key, value);
    }

    public static void removeValue(@NonNull String key) {
        instance.preferences.remove(key);
    }

    /* The other names the app's parts use for the helpers above. */

    /** The default store (config.ini). */
    public static final StringPreferences shared = instance.preferences;

    public static StringPreferences of(String name) {
        return getPreferences(name);
    }

    public static StringPreferences get(String name) {
        return getPreferences(name);
    }

    /**
     * Unlike get(String), which returns a whole preference file, this overload reads one key from
     * config.ini.
     */
    public static <T extends Serializable> T get(@NonNull String key, @NonNull Class<T> cls) {
        return getValue(key, cls);
    }

    public static <T extends Serializable> T get(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return getValueOrDefault(key, cls, def);
    }

    public static void put(@NonNull String key, Serializable value) {
        putValue(key, value);
    }

    public static void putString(@NonNull String key, String value) {
        putValue(key, value);
    }

    public static void remove(@NonNull String key) {
        removeValue(key);
    }
}
