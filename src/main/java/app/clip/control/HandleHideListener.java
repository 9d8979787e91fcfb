/*
 * Keeps a view hidden for as long as an animation runs. When the animation ends, it resets the
 * view's translation and scale and makes the click target clickable again.
 */
package app.clip.control;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

public final class HandleHideListener implements Animator.AnimatorListener {

    public final View clickTarget;

    public final ImageView hideView;

    public HandleHideListener(ImageView hideView, View clickTarget) {
        this.hideView = hideView;
        this.clickTarget = clickTarget;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        hideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hideView.setVisibility(View.GONE);
        hideView.setTranslationX(0);
        hideView.setTranslationY(0);
        hideView.setScaleX(1f);
        hideView.setScaleY(1f);
        clickTarget.setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled run only restores clickability and leaves the view's translation and scale
        // as they were.
        clickTarget.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
