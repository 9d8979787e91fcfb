/*
 * Animator update listener that moves and scales a thumbnail image. It reads three float
 * properties from the animator on each frame: translationX, translationY and scale. It applies
 * them to the view as offsets from the stored rectangles, and uses one scale for both axes.
 */
package app.clip.control;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public final class ThumbAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView thumbView;
    public final RectF startRect;
    public final Rect endRect;

    public ThumbAnimationListener(ImageView thumbView, RectF startRect, Rect endRect) {
        this.thumbView = thumbView;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // X is offset from startRect.left, while Y is offset from endRect.top. The animator must
        // define float values under these exact names, or unboxing a missing value throws
        // NullPointerException.
        thumbView.setTranslationX(startRect.left + (float) valueAnimator.getAnimatedValue("translationX"));
        thumbView.setTranslationY(endRect.top + (float) valueAnimator.getAnimatedValue("translationY"));
        float scale = (float) valueAnimator.getAnimatedValue("scale");
        thumbView.setScaleX(scale);
        thumbView.setScaleY(scale);
    }
}
