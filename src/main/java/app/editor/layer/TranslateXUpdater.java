/*
 * Animator listener that moves a node's content matrix horizontally by the change since the last
 * frame, keeping the last value in lastValues[0].
 */
package app.editor.layer;

import android.animation.ValueAnimator;

// 动画更新水平平移
public final class TranslateXUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LayerPreview target;
    public final float[] lastValues;

    public TranslateXUpdater(LayerPreview target, float[] lastValues) {
        this.target = target;
        this.lastValues = lastValues;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Posting the difference keeps the total shift equal to the animated value: frames at 0,
        // 10 and 25 post 10, then 15. lastValues[0] must start at the animation's start value.
        this.target.contentMatrix.postTranslate(value - this.lastValues[0], 0.0f);
        this.lastValues[0] = value;
    }
}
