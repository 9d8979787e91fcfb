/*
 * Restores the captured view's transform when the animation ends, then reports the animator to an
 * optional callback.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.prilanor.android.data.ValueCallback;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final ViewSnapshot snapshot;
    public final ValueCallback callback;
    public final ObjectAnimator animator;

    public AnimationEndListener(ViewSnapshot snapshot, ValueCallback callback, ObjectAnimator animator) {
        this.snapshot = snapshot;
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs first so the view is back at scale 1 and zero translation, with any tagged scene
        // animator cancelled, before the callback sees it.
        snapshot.reset();
        if (null != callback)
            callback.onComplete(animator);
    }
}
