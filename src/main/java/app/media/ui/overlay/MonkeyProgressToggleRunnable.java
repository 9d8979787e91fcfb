/*
 * Runnable that switches a progress dialog between its check mark and its percentage text, always
 * making the content view visible and hiding the hint view first.
 */
package app.media.ui.overlay;

import android.view.View;

import selnelio.medialib.media.widget.MonkeyProgressDialog;

final class MonkeyProgressToggleRunnable implements Runnable {
    private final MonkeyProgressDialog dialog;
    private final boolean visible;

    MonkeyProgressToggleRunnable(MonkeyProgressDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Read before any visibility change, so the else branch knows whether the check mark was
        // on screen when percent mode starts.
        boolean shown = dialog.checkView.getVisibility() == View.VISIBLE;
        dialog.contentView.setVisibility(View.VISIBLE);
        dialog.hintView.setVisibility(View.GONE);
        if (visible) {
            dialog.checkView.setVisibility(View.VISIBLE);
            dialog.percentView.setVisibility(View.GONE);
        } else {
            if (shown) {
                // Only when leaving a visible check mark is the pulse restarted; cancelling first
                // stops any run still in progress.
                dialog.pulseAnimator.cancel();
                dialog.pulseAnimator.start();
            }
            dialog.percentView.setVisibility(View.VISIBLE);
            // Restores translation 0 and scale 1, so the percent text shows at its laid-out size
            // and place.
            dialog.percentView.setTranslationY(0);
            dialog.percentView.setScaleX(1);
            dialog.percentView.setScaleY(1);
            dialog.checkView.setVisibility(View.INVISIBLE);
        }
    }
}
