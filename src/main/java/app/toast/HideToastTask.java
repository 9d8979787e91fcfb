/*
 * Cancels the toast the manager currently tracks, if it still exists, and clears the reference. It
 * is used both immediately before a new toast and as the delayed hide.
 */
package app.toast;

import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class HideToastTask implements Runnable {
    public final ToastManager manager;

    public HideToastTask(ToastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.toastRef != null) {
            Toast toast = manager.toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
            // Clearing the reference means a second run does nothing, even if the toast was
            // already gone.
            manager.toastRef = null;
        }
    }
}
