package lib.android.base.app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/** The created activities of the app by id (their identity hash), in the order they were created. */
public class ActivityStack {
    public final Map<Integer, ActivityBase> activities = new HashMap<>();
    public final Stack<Integer> ids = new Stack<>();

    public synchronized void add(@NonNull ActivityBase activity) {
        int id = System.identityHashCode(activity);
        if (!activities.containsKey(id)) {
            activities.put(id, activity);
            ids.push(id);
        }
    }

    public synchronized void remove(@NonNull Activity activity) {
        int id = System.identityHashCode(activity);
        activities.remove(id);
        ids.remove(Integer.valueOf(id));
    }

    /** Drops the activities that are destroyed. */
    public synchronized void cleanUp() {
        Iterator<Integer> it = ids.iterator();
        while (it.hasNext()) {
            Integer id = it.next();
            ActivityBase activity = activities.get(id);
            if (activity == null || activity.isDestroyed()) {
                it.remove();
                activities.remove(id);
            }
        }
    }

    public synchronized int count() {
        return ids.size();
    }

    @Nullable
    public synchronized ActivityBase top() {
        cleanUp();
        return ids.isEmpty() ? null : activities.get(ids.peek());
    }

    @SafeVarargs
    public final synchronized void finish(@NonNull Class<? extends ActivityBase>... targets) {
        for (ActivityBase activity : activities.values()) {
            for (Class<? extends ActivityBase> target : targets) {
                if (target.isInstance(activity) && !activity.isFinishing()) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Whether an activity of target is alive (not finishing or destroyed); when visible, it must also
     * be shown to the user; when top, it must be the top one; when only, the only one alive.
     */
    public synchronized boolean isRunning(@NonNull Class<? extends ActivityBase> target, boolean visible, boolean top, boolean only) {
        cleanUp();
        int alive = 0;
        boolean found = false;
        for (ActivityBase activity : activities.values()) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            alive++;
            if (target.isInstance(activity) && (!visible || activity.isVisibleToUser())
                    && (!top || activity == top())) {
                found = true;
            }
        }
        return found && (!only || alive == 1);
    }

    /** Starts intent from the application (as a new task); false when nothing can handle it. */
    public boolean launchIntent(@NonNull Application application, @NonNull Intent intent, @Nullable Bundle options) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Starts intent from the component for a result under requestCode; false when nothing can handle it. */
    public boolean launchIntentFrom(@NonNull ViewComponent from, @NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            from.startActivityForResult(intent, requestCode, options);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
