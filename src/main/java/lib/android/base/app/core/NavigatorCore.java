/*
 * Shared navigator state. The constructor registers an ActivityWatcher on the application, so
 * later activity creations feed the stack, run the callbacks and dispatch the registry's
 * listeners. addListener and registerPairs hand on to the registry.
 */
package lib.android.base.app.core;

import android.app.Application;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log2.Logger;

/** The navigator's state: the activity stack, the creation callbacks, and the component registry. */
public class NavigatorCore {
    public final Logger logger = Logger.ofTag("NavigatorCore");
    @NonNull
    public final Application application;
    public final ActivityStack activityStack = new ActivityStack();
    /**
     * Copy-on-write, so callbacks can be added or removed from other threads, or during dispatch,
     * without a ConcurrentModificationException.
     */
    public final List<ActivityWatcher.Callback> callbacks = new CopyOnWriteArrayList<>();
    public final ComponentRegistry componentRegistry = new ComponentRegistry();

    public NavigatorCore(@NonNull Application application) {
        this.application = application;
        // Activities created before this runs are never seen, so the core must exist before the
        // first ActivityBase is created.
        application.registerActivityLifecycleCallbacks(new ActivityWatcher(this));
    }

    public void addListener(@NonNull Class<? extends ViewComponent> cls, @NonNull ComponentListener<?> listener, int priority) {
        componentRegistry.addListener(cls, listener, priority);
    }

    /** Keeps pairs for the next component of cls (priority is that of the hand-over). */
    public void registerPairs(@NonNull Class<? extends ViewComponent> cls, int priority, @NonNull KeyValuePair<String, ? extends Serializable>[] pairs) {
        // The pairs wait until takePairs is called for exactly cls.
        componentRegistry.registerPairs(cls, pairs);
    }
}
