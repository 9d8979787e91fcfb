/*
 * Receives the application's activity lifecycle events and forwards them to the registered
 * listeners. Only ActivityBase activities are forwarded; other activities are ignored. On creation
 * and on resume, it also takes the callbacks queued in the callback registry for that activity's
 * class and runs them on the activity. On destruction, it removes the activity from the activity
 * stack under that stack's lock, then tells listeners which class went away. Save-instance-state
 * events are not passed on.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log2.Logger;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleDispatcher extends DefaultInterface.ActivityLifecycleCallback {

    public final Logger logger = Logger.ofClass(this);
    public final Application application;
    /**
     * Listeners are called in the order they were added. Adding or removing one while an event is
     * being dispatched makes the for-each loop throw ConcurrentModificationException.
     */
    public final List<ActivityLifecycleListener> lifecycleListeners = new ArrayList<>();
    public final ComponentCallbackRegistry callbackRegistry = new ComponentCallbackRegistry();
    public final ActivityStack recorder;
    /** Other names for recorder, lifecycleListeners and callbackRegistry. */
    public final ActivityStack activityStack;
    /**
     * This is the same list object as lifecycleListeners, not a copy, so a listener added through
     * either name is seen by the dispatch loops.
     */
    public final List<ActivityLifecycleListener> callbacks = lifecycleListeners;
    public final ComponentCallbackRegistry registry = callbackRegistry;

    public ActivityLifecycleDispatcher(Application application) {
        this.application = application;
        // Events start arriving from this registration onward.
        application.registerActivityLifecycleCallbacks(this);
        this.recorder = new ActivityStack(application);
        this.activityStack = recorder;
    }

    /**
     * Empty, so no listener's onActivitySaveInstanceState is called by this dispatcher.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof ActivityBase) {
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityCreated((ActivityBase) activity, savedInstanceState);
            }
            // takeCallbacks removes the create callbacks keyed by this exact class and ages the
            // entries queued for other classes by one. Lookup is by map key, so callbacks queued
            // for a superclass do not match. It returns null when nothing was queued.
            List<ComponentCallback> callbacks = callbackRegistry.takeCallbacks(callbackRegistry.createCallbacks, ((ActivityBase) activity).getClass());
            // isEmpty also covers the null returned when nothing was queued.
            if (!DataKits.isEmpty(callbacks)) {
                for (ComponentCallback callback : callbacks) {
                    callback.accept(((ActivityBase) activity));
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ActivityBase) {
            ActivityStack recorder = this.recorder;
            ActivityBase base = (ActivityBase) activity;
            Class<? extends ActivityBase> acClass;
            // Locking the stack keeps the log and the removal together with any other code that
            // synchronizes on the same stack.
            synchronized (recorder) {
                // instanceHash is the key under which the stack holds this activity instance.
                int componentKey = base.instanceHash;
                String message = "remove---> " + base.getClass().getSimpleName() + "; key: " + componentKey;
                recorder.logger.log(LoggerLevel.ERROR, message);
                recorder.removeActivity(componentKey);
                acClass = base.getClass();
            }
            // Listeners get only the class, after the instance has been removed from the stack.
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityDestroyed(acClass);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof ActivityBase) {
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityPaused((ActivityBase) activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof ActivityBase) {
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityResumed((ActivityBase) activity);
            }
            // Same take-and-run step as on creation, but drawn from the resume map, so each queued
            // resume callback fires on the next resume of its class.
            List<ComponentCallback> callbacks = callbackRegistry.takeCallbacks(callbackRegistry.resumeCallbacks, ((ActivityBase) activity).getClass());
            if (!DataKits.isEmpty(callbacks)) {
                for (ComponentCallback callback : callbacks) {
                    callback.accept(((ActivityBase) activity));
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof ActivityBase) {
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityStarted((ActivityBase) activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof ActivityBase) {
            for (ActivityLifecycleListener lifecycleListener
                    : lifecycleListeners) {
                lifecycleListener.onActivityStopped((ActivityBase) activity);
            }
        }
    }

}
