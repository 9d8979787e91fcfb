/*
 * Runnable that binds an optional action to the dialog's operate view: a non-null action shows the
 * view and runs on click through RunnableClickListener, a null one hides it and clears its
 * listener. A dialog whose operate view is null is left unchanged.
 */
package app.media.ui.overlay;

import android.view.View;

import selnelio.medialib.media.widget.MediaProgressDialog;

public final class SetClickActionRunnable implements Runnable {
    private final MediaProgressDialog dialog;
    private final Runnable clickAction;

    public SetClickActionRunnable(MediaProgressDialog dialog, Runnable clickAction) {
        this.dialog = dialog;
        this.clickAction = clickAction;
    }

    @Override
    public void run() {
        if (dialog.operateView != null) {
            if (clickAction != null) {
                dialog.operateView.setVisibility(View.VISIBLE);
                dialog.operateView.setOnClickListener(new RunnableClickListener(clickAction));
            } else {
                dialog.operateView.setVisibility(View.GONE);
                dialog.operateView.setOnClickListener(null);
            }
        }
    }
}
