/*
 * Tracks two app-wide states, network availability and app foreground, and calls registered
 * EventListeners when either changes. The constructor registers two static receivers on the
 * application context, adds a FocusCallback to the activity lifecycle dispatcher and seeds each
 * Event's available flag from the current state. Network changes are reported only when
 * availability flips. Focus changes come from FocusCallback in both directions and from the
 * system-dialog broadcast, which reports only the move to background. All of this state lives in
 * static fields, so every instance shares it.
 */
package com.prilanor.android.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.dialog.ActivityKit;
import app.dialog.ActivityLifecycleListener;
import app.dialog.ForegroundCheck;
import app.util.AppUtils;
import com.prilanor.android.app.core.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BroadcastManager {
    
    public BroadcastManager(@NonNull Context context) {
        new HashMap<>();
        // Keeps only the application context, so no Activity is held by this long-lived object.
        this.application = (Application) context.getApplicationContext();
        
        FocusCallback focusCallback = new FocusCallback();
        ActivityKit.instance.lifecycleDispatcher.callbacks.add(focusCallback);

        application.registerReceiver(networkReceiver, new IntentFilter(Event.Network.getFilter()));
        receivers.add(networkReceiver);
        application.registerReceiver(focusReceiver, new IntentFilter(Event.AppFocusChange.getFilter()));
        receivers.add(focusReceiver);

        // Seeding the flags first means the first broadcast dispatches only on a real change, not
        // on the initial state.
        Event.AppFocusChange.available = ForegroundCheck.isForeground();
        Event.Network.available = AppUtils.isNetworkAvailable(application);
    }
    
    public static BroadcastManager instance;
    
    public static BroadcastManager getInstance(@NonNull Context context) {
        // The check is not synchronized, and only the first caller's context is used.
        if (null == instance) instance = new BroadcastManager(context);
        return instance;
    }
    
    /**
     * Listeners are appended without a duplicate check, so one added twice is called twice.
     * Returns false for any Event that has no receiver case.
     */
    public boolean addListener(Event event, EventListener observer) {
        switch (event) {
            case Network:
                networkReceiver.listeners.add(observer);
                break;
            case AppFocusChange:
                focusReceiver.listeners.add(observer);
                break;
            default:
                return false;
        }
        return true;
    }
    
    public final Application application;
    public final List<BroadcastReceiver> receivers = new ArrayList<>();
    public static final EventReceiver networkReceiver = new EventReceiver(Event.Network.filter, ReceiverType.System) {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            boolean available = AppUtils.isNetworkAvailable(context);
            // Example: while connected, a connectivity broadcast that still finds the network up
            // dispatches nothing. Losing the connection flips the flag to false and dispatches
            // once.
            if (available != Event.Network.available) {
                Event.Network.available = available;
                dispatch(context, intent, Event.Network);
            }
        }
    };
    public static final EventReceiver focusReceiver = new EventReceiver(Event.AppFocusChange.filter, ReceiverType.System) {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the foreground-to-background edge. If the app is already marked as
            // background, the broadcast is ignored.
            if (Event.AppFocusChange.available) {
                Event.AppFocusChange.available = false;
                dispatch(context, intent, Event.AppFocusChange);
            }
        }
    };

    public enum Event {
        // network available listener
        Network("android.net.conn.CONNECTIVITY_CHANGE"),
        // app foreground/background
        AppFocusChange("android.intent.action.CLOSE_SYSTEM_DIALOGS"),;

        private final String filter;
        /**
         * Mutable flag on a shared enum constant. The receivers and FocusCallback write it, and
         * listeners read it through isAvailable.
         */
        private boolean available;
        Event(String filter) {
            this.filter = filter;
        }

        public String getFilter() {
            return filter;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    public enum ReceiverType {
        Local,
        System, 
    }
    
    public static class FocusCallback extends ActivityLifecycleListener.EmptyActivityLifecycleListener {
        @Override
        public void onActivityStopped(@NonNull ActivityBase activity) {
            // Stopping one activity while another keeps the app in the foreground does not count
            // as leaving it.
            if (Event.AppFocusChange.available &&
                    !ForegroundCheck.isForeground()) {
                Event.AppFocusChange.available = false;
                focusReceiver.dispatch(activity, new Intent(), Event.AppFocusChange);
            }
        }

        @Override
        public void onActivityResumed(@NonNull ActivityBase activity) {
            // Any resume while marked as background flips the flag and dispatches once. Resumes
            // that follow do nothing until the app goes to background again.
            if (!Event.AppFocusChange.available) {
                Event.AppFocusChange.available = true;
                focusReceiver.dispatch(activity, new Intent(), Event.AppFocusChange);
            }
        }
    }
    
    public static abstract class EventReceiver extends BroadcastReceiver {
        public final List<EventListener> listeners = new ArrayList<>();

        /**
         * Filtering comes from the IntentFilter passed to registerReceiver in the BroadcastManager
         * constructor; these arguments are not kept.
         */
        public EventReceiver(String filter, ReceiverType receiverType) { }

        /**
         * Calls each listener in the order added and ignores the boolean each one returns.
         */
        public void dispatch(@NonNull Context context, @NonNull Intent intent, Event event) {
            for (EventListener listener : listeners) {
                listener.onEvent(context, intent, event);
            }
        }
    }
    
    public interface EventListener {
        @UiThread
        boolean onEvent(Context context, Intent intent, Event event);
    }
}
