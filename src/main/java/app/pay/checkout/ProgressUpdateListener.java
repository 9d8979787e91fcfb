/*
 * Copies each animation frame's value into a ProgressView2's progress.
 */
package app.pay.checkout;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final ProgressView2 view;

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animated value must be an Integer, as from an int animator; any other type throws
    // ClassCastException.
    this.view.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
  }

  public ProgressUpdateListener(ProgressView2 progressView2) {
    this.view = progressView2;
  }
}
