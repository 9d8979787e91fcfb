/*
 * Finishes a progress animation: when it ends, the view is set to start minus offset and then told
 * the animation finished. Cancel, repeat and start are ignored.
 */
package app.pay.checkout;

import android.animation.Animator;

public final class ProgressAnimatorListener implements Animator.AnimatorListener {
  
  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  public final int start;
  public final int offset;
  public final ProgressView2 view;

  @Override
  public void onAnimationEnd(Animator animator) {
    // For example, start 100 and offset 30 leave the progress at 70, whatever the last animated
    // frame was.
    this.view.setProgress(start - offset);
    this.view.onAnimationFinished();
  }

  public ProgressAnimatorListener(ProgressView2 progressView2, int start, int offset) {
    this.view = progressView2;
    this.start = start;
    this.offset = offset;
  }
}
