/*
 * Loads the publish draft and the work draft for one id, and offers static methods that pass
 * through to PreferenceStore for typed reads, writes, removals, boolean marks and named string
 * preference files. Each static method is a single call, and several names share the same call, so
 * callers using any of those names reach the same stored data. The drafts need the application
 * context from appApi, so the field initializers must run before the constructor body.
 */
package app.draft;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.PreferenceStore;

import com.prilanor.android.data.StringPreferences;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.CoreApplication;
import com.selvinor.SelneLio.model.PublishDraft;
import com.selvinor.SelneLio.model.WorkDraft;

import java.io.Serializable;

public class DraftStore {

    /**
     * Field initializers run before the constructor body, so getContext() already has an
     * application when the drafts are loaded.
     */
    @AutoWired public transient ApplicationAPI appApi = CoreApplication.getInstance();

    @AutoWired public transient AccountAPI accountApi = AccountService.INSTANCE;

    public final Context getContext() {
        return appApi.getApplication();
    }

    public PublishDraft publishDraft;

    public WorkDraft workDraft;

    public DraftStore(String id) {
        super();
        // Both drafts are looked up by the same id through the application context held by appApi.
        publishDraft = PublishDraft.getDraft(getContext(), id);
        workDraft = WorkDraft.getWorkDraft(getContext(), id);
        publishDraft = PublishDraft.getDraft(getContext(), id);
        workDraft = WorkDraft.getWorkDraft(getContext(), id);
    }

    /* ---- the app's key-value store (app.dialog.PreferenceStore), under the names its callers use ---- */

    public static <T extends Serializable> T get(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        // Returns def when PreferenceStore has no usable value for key; get, getValue,
        // getOrDefault and read all make this exact call with the same arguments.
        return PreferenceStore.getValueOrDefault(key, cls, def);
    }

    public static <T extends Serializable> T getValue(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return PreferenceStore.getValueOrDefault(key, cls, def);
    }

    public static <T extends Serializable> T getOrDefault(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return PreferenceStore.getValueOrDefault(key, cls, def);
    }

    public static <T extends Serializable> T read(@NonNull String key, @NonNull Class<T> cls, @Nullable T def) {
        return PreferenceStore.getValueOrDefault(key, cls, def);
    }

    public static void put(@NonNull String key, @Nullable Serializable value) {
        // value may be null; put and putValue both forward unchanged to PreferenceStore.putValue.
        PreferenceStore.putValue(key, value);
    }

    public static void putValue(@NonNull String key, @Nullable Serializable value) {
        PreferenceStore.putValue(key, value);
    }

    public static void remove(@NonNull String key) {
        PreferenceStore.removeValue(key);
    }

    /** Marks key done (stores true). */
    public static void mark(@NonNull String key) {
        // Writes Boolean.TRUE under key, which is the only value hasMark treats as marked.
        PreferenceStore.putValue(key, Boolean.TRUE);
    }

    public static boolean hasMark(@NonNull String key) {
        // The default is false, and Boolean.TRUE.equals also turns a null result into false, so a
        // key never written, for example, reads as not marked.
        return Boolean.TRUE.equals(PreferenceStore.getValueOrDefault(key, Boolean.class, false));
    }

    public static boolean isMarked(@NonNull String key) {
        return hasMark(key);
    }

    /** The named preferences file. */
    public static StringPreferences openStore(@NonNull String name) {
        // openStore, getStringPreferences and stringPreferences all return
        // PreferenceStore.getPreferences(name) for the same name.
        return PreferenceStore.getPreferences(name);
    }

    public static StringPreferences getStringPreferences(@NonNull String name) {
        return PreferenceStore.getPreferences(name);
    }

    public static StringPreferences stringPreferences(@NonNull String name) {
        return PreferenceStore.getPreferences(name);
    }
}
