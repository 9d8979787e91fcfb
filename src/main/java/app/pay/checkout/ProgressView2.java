/*
 * A view that takes an integer progress and is told when its animation finishes.
 */
package app.pay.checkout;

public interface ProgressView2 {

  void onAnimationFinished();

  void setProgress(int i);
}
