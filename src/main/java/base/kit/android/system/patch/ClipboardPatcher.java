package base.kit.android.system.patch;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log2.Logger;

/** Gets the clipboard service once from the base context (ContextImpl) so it is cached there. */
public final class ClipboardPatcher {
    public static final Logger LOGCAT = Logger.ofTag("ClipboardPatcher");
    public static final ClipboardPatcher impl = new ClipboardPatcher();

    private ClipboardPatcher() {
    }

    public void apply(@NonNull Context baseContext) {
        baseContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
