/*
 * Shows queued dialogs one at a time by priority level. Callers enqueue a dialog under an integer
 * level, and the queue keeps levels ordered from highest to lowest. Each dismissal removes that
 * dialog's level and then shows the highest one still queued. A ready flag, set by resume or
 * reset, makes enqueue show a new dialog at once. The public methods synchronize on the singleton.
 */
package com.selvinor.SelneLio.common.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.DialogBase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.TreeMap;

import lib.core.base.ui.dialog.CommonDialogListener;

public class DialogLevelManager {

    public static DialogLevelManager instance;

    public boolean ready;
    /**
     * The comparator reverses Integer order, so iteration starts at the largest level; levels 1, 5
     * and 3 iterate as 5, 3, 1. Putting a dialog at a level already present replaces the earlier
     * one.
     */
    public TreeMap<Integer, DialogBase> queue = new TreeMap<>((first, second) -> second.compareTo(first));
    /**
     * Level chosen by the last showNext; 0 means none, so showNext never shows a dialog whose
     * level is 0.
     */
    public int currentLevel;

    /**
     * Lazily creates the shared instance, checking again under the class lock so that concurrent
     * first calls build only one.
     */
    public static DialogLevelManager getInstance() {
        if (instance == null) {
            synchronized (DialogLevelManager.class) {
                if (instance == null)
                    instance = new DialogLevelManager();
            }
        }
        return instance;
    }

    public final synchronized void showNext() {

        if (queue.isEmpty() && currentLevel == 0) {
            reset();
            return;
        }

        DialogBase dialog = null;

        // With descending order the first key is the highest level; it is stored in currentLevel
        // and the loop stops there.
        for (Integer level : queue.keySet()) {
            if (queue.containsKey(level)) {
                dialog = queue.get(currentLevel = level);
                break;
            }
        }

        if (dialog != null && currentLevel != 0)
            dialog.show();
    }

    /**
     * Stores the dialog under its level and hooks its dismissal; when ready is already true the
     * dialog is also shown immediately.
     */
    public synchronized void enqueue(int level, DialogBase dialog) {
        if (ready) {
            dialog.show();
        }
        queue.put(level, dialog);

        dialog.setCommonListener(new CommonDialogListener() {
            @Override
            public void onDismissed(@NonNull DialogBase dialog) {
                synchronized (DialogLevelManager.this) {
                    // Dismissal removes this dialog's own entry.
                    if (!queue.isEmpty())
                        queue.remove(level);
                    if (queue.isEmpty())
                        reset();
                    if (queue.isEmpty())
                        reset();
                }
                // Runs after the lock block has removed the entry, so the highest remaining level
                // is shown next; once a reset has emptied the queue, nothing is shown.
                showNext();
            }
        });
    }

    /**
     * With nothing pending, this only turns ready on; otherwise it shows the highest queued dialog
     * and leaves ready unchanged.
     */
    public synchronized void resume() {
        if (currentLevel == 0 && queue.isEmpty()) {
            ready = true;
            return;
        }
        showNext();
    }

    /**
     * Drops every pending dialog without dismissing it, and makes later enqueues show at once.
     */
    public synchronized void reset() {
        ready = true;
        currentLevel = 0;
        queue.clear();
    }

    /**
     * Source-only marker with no members; it is discarded at compile time and changes no
     * behaviour.
     */
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogLevel {
    }
}
