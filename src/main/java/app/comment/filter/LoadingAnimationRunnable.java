/*
 * Starts an endless 600 ms loading animation on a horizontal loading view, with a white
 * background. The bar widens from its centre while it fades in and out. It must run after layout,
 * because the pivot comes from the view's width.
 */
package app.comment.filter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.video.animation.PropertyAnimatorWrapper;

import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView;

public final class LoadingAnimationRunnable implements Runnable {
    public final VideoHorizontalLoadingView view;

    public LoadingAnimationRunnable(VideoHorizontalLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VideoHorizontalLoadingView view = this.view;
        int style = VideoHorizontalLoadingView.DEFAULT_STYLE;
        // The pivot is at the centre so scaleX grows outward on both sides; a zero width would put
        // the pivot at the left edge.
        view.setPivotX(view.getWidth() / 2f);
        PropertyAnimatorWrapper animatorWrapper = new PropertyAnimatorWrapper(false);
        animatorWrapper.setTarget(view);
        animatorWrapper.setScaleX(new float[]{0f, 1f});

        // Alpha goes 0, then 1, then 0 in each 600 ms cycle, so the bar fades out as it reaches
        // full width.
        animatorWrapper.setAlpha(new float[]{0f, 1f, 0f});
        animatorWrapper.setRepeatMode(ValueAnimator.RESTART);
        animatorWrapper.setRepeatCount(ValueAnimator.INFINITE);
        animatorWrapper.setDuration(600L);
        animatorWrapper.setInterpolator(new LinearInterpolator());
        view.setBackgroundColor(0xffffffff);
        animatorWrapper.start();
    }
}
