/*
 * Cancels the manager's current toast, if it can still be reached, and then clears the manager's
 * reference to it.
 */
package app.orientation;

import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ToastCancelRunnable implements Runnable {
    public final ToastManager toastManager;

    public ToastCancelRunnable(ToastManager toastManager) {
        this.toastManager = toastManager;
    }

    @Override
    public final void run() {
        WeakReference<Toast> toastRef = toastManager.toastRef;
        if (toastRef != null) {
            Toast toast = toastRef.get();
            if (toast != null) {
                toast.cancel();
            }
            // The reference is cleared even when the toast has already been collected, so the next
            // run finds null and returns at once.
            toastManager.toastRef = null;
        }
    }
}
