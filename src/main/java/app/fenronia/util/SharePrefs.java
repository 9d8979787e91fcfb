/*
 * Lazily created singleton that gives access to the private preference file "fenronia_share_data"
 * and to one editor shared by all callers. getInstance must run with a Context before the getters
 * are used.
 */
package app.fenronia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {
    public static volatile SharePrefs instance;
    public static Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;


    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharePrefs.class) {
                // The second null check inside the lock, together with the volatile field, keeps
                // two first calls from creating two instances; later calls ignore the Context they
                // pass.
                if (instance == null) {
                    SharePrefs.context = context;
                    instance = new SharePrefs();
                    prefs = context.getSharedPreferences("fenronia_share_data", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        // Falls back to reading the file again through the stored context if prefs is still null.
        return prefs == null ? context.getSharedPreferences("fenronia_share_data", Context.MODE_PRIVATE) : prefs;
    }


    public SharedPreferences.Editor getEditor() {
        // All callers share one editor, so pending edits from different callers are written
        // together when any of them commits or applies.
        return editor == null ? prefs.edit() : editor;
    }
}
