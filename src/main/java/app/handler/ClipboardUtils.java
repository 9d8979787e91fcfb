/*
 * Both methods forward to KeyboardUtils.copyToClipboard and return its result. That result is
 * false when there is no context or no clipboard service.
 */
package app.handler;

import android.content.Context;

/** Clipboard copy, as {@link KeyboardUtils#copyToClipboard}. */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static boolean copyText(Context context, CharSequence text) {
        return KeyboardUtils.copyToClipboard(context, text);
    }

    public static boolean copy(Context context, CharSequence text) {
        return KeyboardUtils.copyToClipboard(context, text);
    }
}
