/*
 * The static enabled flag is shared by all listeners, so after one accepted click every other
 * click is dropped until the main looper runs the posted reset task.
 */
package widget.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean enabled = true;

    @Override public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            mainHandler.post(DebounceResetTask.INSTANCE);
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
