/*
 * Shows and hides the soft keyboard for a view, tells whether the keyboard is open, and puts plain
 * text on the clipboard. The keyboard calls get the InputMethodManager from the Context they are
 * passed, and the clipboard call gets the ClipboardManager the same way. When that service or the
 * view is missing, the call does nothing instead of failing. The extra names all forward to the
 * same small set of calls, so a change made there reaches every alias.
 */
package com.prilanor.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The soft keyboard and the clipboard. */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showKeyboard(@NonNull Context context, @Nullable View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first so the input method attaches to this view. SHOW_IMPLICIT then
        // opens the keyboard for that focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(@NonNull Context context, @Nullable View view) {
        showKeyboard(context, view);
    }

    public static void show(@NonNull Context context, @Nullable View view) {
        showKeyboard(context, view);
    }

    public static void focusAndShowSoftInput(@NonNull Context context, @Nullable View view) {
        if (view != null) {
            // Making the view focusable, also in touch mode, lets requestFocus in showKeyboard
            // succeed on views that would not normally take focus.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
        showKeyboard(context, view);
    }

    public static void hideKeyboard(@NonNull Context context, @Nullable View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Only the view's window token is used, so any attached view in the same window can
            // close the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(@NonNull Context context, @Nullable View view) {
        hideKeyboard(context, view);
    }

    public static void hide(@NonNull Context context, @Nullable View view) {
        hideKeyboard(context, view);
    }

    /** Whether the keyboard covers part of the view's window (a quarter of its height or more). */
    public static boolean isKeyboardShown(@Nullable View view) {
        if (view == null) {
            return false;
        }
        View root = view.getRootView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // The visible frame ends where the keyboard starts, so this gap is the keyboard's height.
        // For example, a 2000 px root with frame.bottom 1400 gives 600, which is more than 500, so
        // the result is true; with frame.bottom 1600 the gap is 400 and the result is false.
        int hidden = root.getHeight() - frame.bottom;
        // The height check makes a root that has not been laid out yet (height 0) report false.
        return root.getHeight() > 0 && hidden > root.getHeight() / 4;
    }

    public static void copyToClipboard(@NonNull Context context, @Nullable CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // A null text is copied as an empty string, under the clip label "text".
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static void copyText(@NonNull Context context, @Nullable CharSequence text) {
        copyToClipboard(context, text);
    }
}
