/*
 * Update listener that passes the animator it was built with, not the ValueAnimator it receives,
 * to an optional callback on every animation frame.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.prilanor.android.data.ValueCallback;

public final class AnimatorUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    public final ValueCallback callback;
    public final ObjectAnimator animator;

    public AnimatorUpdateCallback(ValueCallback callback, ObjectAnimator animator) {
        this.callback = callback;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueCallback callback = this.callback;
        ObjectAnimator objectAnimator = animator;
        // A null callback turns each frame into a no-op.
        if (null != callback) {
            callback.onComplete(objectAnimator);
        }
    }
}
