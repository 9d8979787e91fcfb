/*
 * Shows a loading overlay that fades itself in and out. The constructor inflates a layout into
 * this frame and takes its first child as the rotating indicator. It builds two 100 ms alpha
 * animators that share one listener. show() cancels any fade-out, makes the view visible and
 * starts the fade-in. hide() starts the fade-out only when the view is visible, and the end of
 * that fade-out sets the view to GONE. While the view is visible it intercepts every touch, so its
 * children never receive touch events.
 */
package com.prilanor.android.progressive.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.prilanor.android.progressive.R;
import com.prilanor.android.view.common.RotateImageView;

import app.view.inflate.BlockInflater;

public final class LoadingView extends FrameLayout {
    public RotateImageView indicator;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BlockInflater.inflateBlock(LoadingView.class.getSimpleName(), context, R.layout.progressive_loading_view, this, true);
        // Relies on the inflated layout placing a RotateImageView as the first child of this
        // frame; any other view type there makes this cast throw.
        indicator = (RotateImageView) getChildAt(0);
        fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
        fadeInAnimator.setDuration(100);
        fadeOutAnimator.setDuration(100);
        AnimationListener listener = new AnimationListener();
        fadeInAnimator.addUpdateListener(listener);
        fadeOutAnimator.addUpdateListener(listener);
        // Only the fade-out gets lifecycle callbacks, so only its end hides the view; both
        // animators drive alpha through onAnimationUpdate.
        fadeOutAnimator.addListener(listener);
    }

    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            fadeOutAnimator.start();
        }
    }

    public void show() {
        // Cancel must come before setVisibility: cancelling a running animator still fires
        // onAnimationEnd, which sets GONE, so cancelling afterwards would hide the view that was
        // just shown.
        fadeOutAnimator.cancel();
        setVisibility(View.VISIBLE);
        if (null != indicator) {
            indicator.setVisibility(View.VISIBLE);
        }
        fadeInAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Consumes the whole gesture while visible, blocking touches to the content underneath;
        // once GONE, touches pass through.
        return getVisibility() == View.VISIBLE;
    }

    // 淡入淡出动画监听
    public class AnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation == fadeOutAnimator) {
                setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setAlpha((Float)animation.getAnimatedValue());
        }
    }
}
