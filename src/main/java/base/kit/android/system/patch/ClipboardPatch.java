package base.kit.android.system.patch;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the clipboard service of the application context first, so no activity is held by it. */
public final class ClipboardPatch {
    public ClipboardPatch(@NonNull Context context) {
        context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
