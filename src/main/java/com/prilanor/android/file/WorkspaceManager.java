/*
 * Keeps one FileWorkspace per runtime class in a process-wide map. get looks a workspace up by
 * exact class first, then takes the first registered instance of the asked type. Every method
 * locks on the class, so all threads share one consistent map.
 */
package com.prilanor.android.file;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import app.file.util.FileWorkspace;

/** The file workspaces of the app, one per class. */
public final class WorkspaceManager {

    /**
     * Insertion order decides which workspace get's fallback scan returns when several match;
     * registering a class again replaces its workspace but keeps its first position.
     */
    private static final Map<Class<? extends FileWorkspace>, FileWorkspace> WORKSPACES = new LinkedHashMap<>();

    private WorkspaceManager() {
    }

    /** Adds the workspaces (each prepared its directories when it was made). */
    public static synchronized void init(@NonNull FileWorkspace[] workspaces) {
        register(workspaces);
    }

    public static synchronized void register(@NonNull FileWorkspace... workspaces) {
        for (FileWorkspace workspace : workspaces) {
            // Null entries in the array are skipped rather than failing the whole call.
            if (workspace != null) {
                WORKSPACES.put(workspace.getClass(), workspace);
            }
        }
    }

    /**
     * Tests the exact class only, so for a base type this can be false while get still finds a
     * subclass.
     */
    public static synchronized boolean hasInit(@NonNull Class<? extends FileWorkspace> type) {
        return WORKSPACES.containsKey(type);
    }

    /** The workspace of this class; throws when none was added. */
    @NonNull
    public static synchronized <T extends FileWorkspace> T get(@NonNull Class<T> type) {
        FileWorkspace workspace = WORKSPACES.get(type);
        if (workspace == null) {
            for (FileWorkspace candidate : WORKSPACES.values()) {
                if (type.isInstance(candidate)) {
                    workspace = candidate;
                    break;
                }
            }
        }
        if (workspace == null) {
            throw new IllegalStateException(type.getName() + " is not registered in WorkspaceManager");
        }
        return type.cast(workspace);
    }
}
