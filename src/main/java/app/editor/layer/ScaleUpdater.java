/*
 * Animator listener that applies an animated scale to a node's content matrix in steps around a
 * fixed pivot.
 */
package app.editor.layer;

import android.animation.ValueAnimator;

// 动画更新缩放
public final class ScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LayerPreview target;
    public final float[] scales;
    public final float pivotX;
    public final float pivotY;

    public ScaleUpdater(LayerPreview target, float[] scales, float pivotX, float pivotY) {
        this.target = target;
        this.scales = scales;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // 相对上一次缩放值的增量
        float factor = value / this.scales[2];
        // Dividing by the last applied value turns the absolute animated scale into a step: going
        // from 1.0 to 1.2 posts 1.2, then going to 1.5 posts 1.25. scales[2] must start at the
        // animation's start value and must not be zero.
        this.target.contentMatrix.postScale(factor, factor, this.pivotX, this.pivotY);
        this.scales[2] = value;
    }
}
