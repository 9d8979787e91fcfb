/*
 * Animator update listener that moves a TickSeekBar's thumb toward a tick. On each frame it saves
 * the previous thumb x and offsets thumbX from target by the animated value. It then updates the
 * thumb position, reports a progress change that is not from the user, and redraws.
 */
package app.seek.config;

import android.animation.ValueAnimator;

import com.prilanor.android.progressive.tickseek.TickSeekBar;

public class ThumbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final TickSeekBar seekBar;
    public final float target;

    public ThumbAnimatorListener(TickSeekBar seekBar, float target, int index) {
        this.seekBar = seekBar;
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.seekBar.lastThumbX = this.seekBar.thumbX;
        // Subtracts the animated value when target is greater than tickPositions[index], and adds
        // it otherwise.
        if (this.target - this.seekBar.tickPositions[this.index] > 0.0f) {
            this.seekBar.thumbX = this.target - (float) valueAnimator.getAnimatedValue();
        } else {
            this.seekBar.thumbX = this.target + (float) valueAnimator.getAnimatedValue();
        }
        this.seekBar.updateThumbPosition(this.seekBar.thumbX);
        TickSeekBar.notifyProgressChanged(this.seekBar, false);
        this.seekBar.invalidate();
    }
}
