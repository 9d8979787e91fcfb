/*
 * Turns a host of unknown type into a way to reach resources and the main thread. A ViewComponent
 * is used through its own methods, a Context is used directly, and an activity runs posted work
 * with runOnUiThread. Any other non-null host still has its work posted to the shared main
 * handler, but string and drawable lookups for it return null.
 */
package com.prilanor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.prilanor.android.app.core.ViewComponent;

/**
 * Strings, drawables, toasts and posted work for a host that may be a ViewComponent, an activity or a
 * context (or null once the host is gone: then nothing happens).
 */
public final class AppContextProvider {

    /**
     * Bound to the main looper, so tasks posted here from any thread run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppContextProvider() {
    }

    @Nullable
    private static Context contextOf(@Nullable Object host) {
        // Checked before Context and answered with whatever context the component reports.
        if (host instanceof ViewComponent) {
            return ((ViewComponent) host).getAppContext();
        }
        if (host instanceof Context) {
            return (Context) host;
        }
        return null;
    }

    @Nullable
    public static String getString(@Nullable Object host, @StringRes int resId) {
        Context context = contextOf(host);
        return context == null ? null : context.getString(resId);
    }

    @Nullable
    public static Drawable getDrawable(@Nullable Object host, @DrawableRes int resId) {
        Context context = contextOf(host);
        return context == null ? null : ContextCompat.getDrawable(context, resId);
    }

    public static void showToast(@Nullable Object host, @Nullable String text) {
        // A ViewComponent shows the toast itself. Other hosts post the toast, so it is shown on
        // the main thread even when this is called from a worker thread.
        if (host instanceof ViewComponent) {
            ((ViewComponent) host).showToast(text);
            return;
        }
        Context context = contextOf(host);
        if (context != null) {
            post(host, () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    /** Runs task on the host's main thread while the host is alive. */
    public static void post(@Nullable Object host, @NonNull Runnable task) {
        if (host instanceof ViewComponent) {
            ((ViewComponent) host).postUI(task);
        } else if (host instanceof Activity) {
            ((Activity) host).runOnUiThread(task);
        } else if (host != null) {
            // Handler.post always queues the task, whereas runOnUiThread above runs it at once
            // when the caller is already on the main thread.
            MAIN.post(task);
        }
    }

    public static void postDelayed(@Nullable Object host, @NonNull Runnable task, long delayMillis) {
        if (host instanceof ViewComponent) {
            ((ViewComponent) host).postDelay(task, (int) delayMillis);
        } else if (host != null) {
            // An activity also goes through the shared handler here, because only ViewComponent
            // has its own delayed posting.
            MAIN.postDelayed(task, delayMillis);
        }
    }
}
