/*
 * Wraps the InputMethodManager and ClipboardManager services, reads the application's debuggable
 * flag and meta-data, and builds intents from key-value pairs. Each entry point has alias methods
 * that forward to one implementation. A null context or view leads to an early return, false or
 * null rather than an exception. putExtra picks the typed Intent.putExtra overload from the
 * value's runtime class.
 */
package app.handler;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.data.KeyValuePair;

import java.io.Serializable;

/**
 * Soft keyboard, clipboard and small app-info helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        // A null context gives a null manager, and callers then skip the call.
        if (context == null) return null;
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(Context context, View view) {
        if (view == null) return;
        // When no context is given, the view's own context serves.
        if (context == null) context = view.getContext();
        // The input method only serves the focused view, so the view is made focusable, including
        // in touch mode, and takes focus before the keyboard is asked for.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = imm(context);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void show(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void focusAndShowSoftInput(Context context, View view) {
        showSoftInput(context, view);
    }

    /** Hides the keyboard of view's window (or of the activity's focused view when view is null). */
    public static void hideSoftInput(Context context, View view) {
        // With no view, an activity's focused view, or else its decor view, supplies the window
        // token. Any other context with a null view returns without hiding.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
            if (view == null) view = ((Activity) context).getWindow().getDecorView();
        }
        if (view == null) return;
        if (context == null) context = view.getContext();
        InputMethodManager manager = imm(context);
        // Hiding works by window token, so any view attached to the same window has the same
        // effect.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hide(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** True while view has the input method's attention. */
    public static boolean isActive(View view) {
        if (view == null) return false;
        InputMethodManager manager = imm(view.getContext());
        // InputMethodManager.isActive reports whether this view is the input method's current
        // target; the aliases below return the same answer.
        return manager != null && manager.isActive(view);
    }

    public static boolean isKeyboardShown(View view) {
        return isActive(view);
    }

    public static boolean isKeyboardVisible(View view) {
        return isActive(view);
    }

    public static boolean isEditing(View view) {
        return isActive(view);
    }

    /** Puts text on the clipboard; false when there is no clipboard. */
    public static boolean copyToClipboard(Context context, CharSequence text) {
        if (context == null) return false;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return false;
        // A null text is stored as an empty clip, and "text" is the clip's label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        return true;
    }

    public static boolean copyText(Context context, CharSequence text) {
        return copyToClipboard(context, text);
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) return false;
        // a screen's field initializers build their HTTP clients before the screen is attached
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            // ContextWrapper.getApplicationInfo asks the base context, so without a base it could
            // not answer; the application instance is asked instead.
            context = ApplicationBase.getInstance();
        }
        ApplicationInfo info = context.getApplicationInfo();
        // FLAG_DEBUGGABLE reflects the manifest's android:debuggable setting for the build.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    public static boolean isDebug(Context context) {
        return isDebuggable(context);
    }

    /** Timing logs of screens are kept for debuggable builds. */
    public static boolean isTimingEnabled(Context context) {
        // Same answer as isDebuggable.
        return isDebuggable(context);
    }

    /** The application's meta-data value of key as a string, or null. */
    public static String getMetaData(Context context, String key) {
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            Object value = info.metaData.get(key);
            // A value stored as a number comes back as its decimal text.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** An intent of action (none when empty) carrying pairs as extras. */
    public static Intent buildIntent(String action, KeyValuePair... pairs) {
        // A null or empty action gives an intent with no action set.
        Intent intent = action == null || action.isEmpty() ? new Intent() : new Intent(action);
        if (pairs != null) {
            for (KeyValuePair pair : pairs) {
                // Null pairs are skipped, and each key is turned to a string.
                if (pair != null) putExtra(intent, String.valueOf(pair.key), pair.value);
            }
        }
        return intent;
    }

    public static Intent buildBundle(String action, KeyValuePair... pairs) {
        return buildIntent(action, pairs);
    }

    public static void putExtra(Intent intent, String key, Object value) {
        // Order matters. Bundle is tested before Parcelable because a Bundle is Parcelable, and
        // Parcelable is tested before Serializable, so a class that is both goes in as Parcelable.
        // A null value becomes a null String extra, and any other type goes in as its
        // String.valueOf text.
        if (value == null) intent.putExtra(key, (String) null);
        else if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof Integer) intent.putExtra(key, (int) (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (boolean) (Boolean) value);
        else if (value instanceof Float) intent.putExtra(key, (float) (Float) value);
        else if (value instanceof Double) intent.putExtra(key, (double) (Double) value);
        else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
        else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
        else intent.putExtra(key, String.valueOf(value));
    }
}
