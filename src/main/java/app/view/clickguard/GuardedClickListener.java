package app.view.clickguard;

import android.view.View;

/**
 * Wraps an optional click listener; a null listener turns clicks into no-ops.
 */
public final class GuardedClickListener implements android.view.View.OnClickListener {

    public final ActionPopup target;

    public final android.view.View.OnClickListener listener;

    @Override
    public final void onClick(View v) {
        // Null listener makes the click do nothing instead of throwing.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public GuardedClickListener(ActionPopup target, View.OnClickListener listener) {
        this.target = target;
        this.listener = listener;
    }
}
