/*
 * Feeds each integer value of a ValueAnimator into the owning DialogPage's background drawable as
 * its alpha, which fades the dim layer in or out.
 */
package app.pager;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DialogPage dialog;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast holds because DialogPage builds the animator with ValueAnimator.ofInt.
        dialog.background.setAlpha((Integer) it.getAnimatedValue());
    }

    public AlphaUpdateListener(DialogPage dialogPage) {
        this.dialog = dialogPage;
    }
}
