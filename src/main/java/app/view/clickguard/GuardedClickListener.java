package app.view.clickguard;

import android.view.View;

/**
 * Closes the popup, then runs an optional click listener; a null listener only closes it.
 */
public final class GuardedClickListener implements android.view.View.OnClickListener {

    public final ActionPopup target;

    public final android.view.View.OnClickListener listener;

    @Override
    public final void onClick(View v) {
        target.dismiss();
        // Null listener makes the click only close the popup instead of throwing.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public GuardedClickListener(ActionPopup target, View.OnClickListener listener) {
        this.target = target;
        this.listener = listener;
    }
}
