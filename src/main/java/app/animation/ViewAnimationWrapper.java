/*
 * Wraps an animation loaded from a resource for a target view and forwards every property and
 * lifecycle call to it. Calling start or startNow also posts a runnable that re-posts itself on
 * each animation frame of the target. When the animationListener field is registered on an
 * animation, it forwards start, repeat and end events to the optional listener stub, and on end it
 * removes that runnable. The wrapper keeps no animation state of its own; its getters and setters
 * all act on the delegate.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.annotation.AnimRes;

import com.prilanor.android.data.DefaultInterface;

public class ViewAnimationWrapper extends Animation {

    /**
     * Holds all timing, fill, repeat and transformation state; each override below reads or writes
     * this object rather than the superclass fields.
     */
    public Animation delegate;
    public View target;

    /**
     * Loads the delegate through the target's context, so the target must be non-null; the
     * wrapper's own superclass state stays at its defaults.
     */
    public ViewAnimationWrapper(View target, @AnimRes int resId) {
        super();
        Animation animation = AnimationUtils.loadAnimation(target.getContext(), resId);
        this.target = target;
        this.delegate = animation;
    }

    /**
     * Optional receiver for forwarded events; each forwarding method checks it for null first.
     */
    public AnimationListenerStub listener;

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public long computeDurationHint() {
        return delegate.computeDurationHint();
    }

    @Override
    public int getBackgroundColor() {
        return delegate.getBackgroundColor();
    }

    @Override
    public boolean getDetachWallpaper() {
        return delegate.getDetachWallpaper();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public boolean getFillAfter() {
        return delegate.getFillAfter();
    }

    @Override
    public boolean getFillBefore() {
        return delegate.getFillBefore();
    }

    @Override
    public Interpolator getInterpolator() {
        return delegate.getInterpolator();
    }

    @Override
    public int getRepeatCount() {
        return delegate.getRepeatCount();
    }

    @Override
    public int getRepeatMode() {
        return delegate.getRepeatMode();
    }

    @Override
    public long getStartOffset() {
        return delegate.getStartOffset();
    }

    @Override
    public long getStartTime() {
        return delegate.getStartTime();
    }

    /**
     * The frame is computed by the delegate, so outTransformation receives the loaded resource's
     * transformation, not anything set on this wrapper.
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        return delegate.getTransformation(currentTime, outTransformation);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        return delegate.getTransformation(currentTime, outTransformation, scale);
    }

    @Override
    public int getZAdjustment() {
        return delegate.getZAdjustment();
    }

    @Override
    public boolean hasEnded() {
        return delegate.hasEnded();
    }

    @Override
    public boolean hasStarted() {
        return delegate.hasStarted();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        delegate.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean isFillEnabled() {
        return delegate.isFillEnabled();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void restrictDuration(long durationMillis) {
        delegate.restrictDuration(durationMillis);
    }

    @Override
    public void scaleCurrentDuration(float scale) {
        delegate.scaleCurrentDuration(scale);
    }

    @Override
    public void setBackgroundColor(int bg) {
        delegate.setBackgroundColor(bg);
    }

    @Override
    public void setDetachWallpaper(boolean detachWallpaper) {
        delegate.setDetachWallpaper(detachWallpaper);
    }

    @Override
    public void setDuration(long durationMillis) {
        delegate.setDuration(durationMillis);
    }

    @Override
    public void setFillAfter(boolean fillAfter) {
        delegate.setFillAfter(fillAfter);
    }

    @Override
    public void setFillBefore(boolean fillBefore) {
        delegate.setFillBefore(fillBefore);
    }

    @Override
    public void setFillEnabled(boolean fillEnabled) {
        delegate.setFillEnabled(fillEnabled);
    }

    @Override
    public void setInterpolator(Context context, int resID) {
        delegate.setInterpolator(context, resID);
    }

    @Override
    public void setInterpolator(Interpolator i) {
        delegate.setInterpolator(i);
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        delegate.setRepeatCount(repeatCount);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        delegate.setRepeatMode(repeatMode);
    }

    @Override
    public void setStartOffset(long startOffset) {
        delegate.setStartOffset(startOffset);
    }

    @Override
    public void setStartTime(long startTimeMillis) {
        delegate.setStartTime(startTimeMillis);
    }

    @Override
    public void setZAdjustment(int zAdjustment) {
        delegate.setZAdjustment(zAdjustment);
    }

    // Re-posts itself on every animation frame until removed
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Nothing else happens per frame; the loop stops only when removeCallbacks is called
            // on the target, as start, startNow and the end handler do.
            target.postOnAnimation(this);
        }
    };

    @Override
    public void start() {
        // Removing before posting leaves a single pending refresh, so calling start twice does not
        // run two loops.
        target.removeCallbacks(refreshTask);
        target.postOnAnimation(refreshTask);
        // The view is handed the delegate, not this wrapper, so the view calls the delegate's
        // methods directly on each frame.
        target.startAnimation(delegate);
    }

    @Override
    public void startNow() {
        target.removeCallbacks(refreshTask);
        target.postOnAnimation(refreshTask);
        // Unlike start, this only tells the delegate to begin now and does not hand it to the
        // target view.
        delegate.startNow();
    }

    @Override
    public boolean willChangeBounds() {
        return delegate.willChangeBounds();
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return delegate.willChangeTransformationMatrix();
    }

    /**
     * Empty subclass of the library's listener base, giving the listener field a concrete type.
     */
    public static class AnimationListenerStub extends DefaultInterface.AnimationListener {

    }

    /**
     * Forwarding listener; it has an effect only once it is registered on an animation.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != listener) {
                listener.onAnimationEnd(animation);
            }
            // Stops the self-reposting refresh loop, after the stub has been notified.
            target.removeCallbacks(refreshTask);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (null != listener) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (null != listener) {
                listener.onAnimationStart(animation);
            }
        }
    };
}
