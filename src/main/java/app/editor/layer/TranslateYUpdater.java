/*
 * Animator listener that moves a node's content matrix vertically by the change since the last
 * frame, keeping the last value in lastValues[1].
 */
package app.editor.layer;

import android.animation.ValueAnimator;

// 动画更新垂直平移
public final class TranslateYUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LayerPreview target;
    public final float[] lastValues;

    public TranslateYUpdater(LayerPreview target, float[] lastValues) {
        this.target = target;
        this.lastValues = lastValues;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Index 1 leaves index 0 to TranslateXUpdater, so one array can serve both. Frames at 0, 8
        // and 20 post 8, then 12, and lastValues[1] must start at the start value.
        this.target.contentMatrix.postTranslate(0.0f, value - this.lastValues[1]);
        this.lastValues[1] = value;
    }
}
