/*
 * Captures a view's global rectangle, its alpha, and its current translation and scale, feeding
 * these into a Transformer centered on that rectangle. It can map the captured bounds to where the
 * view currently draws. It can also clear the view's transform and cancel any scene animator
 * stored in the view's tag.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.animation.R;
import com.prilanor.android.motion.Transformer;

public class ViewSnapshot {
    public final View view;
    public final Transformer transformer;
    public final float alpha;
    public final RectF bounds;
    public final Matrix matrix;

    public ViewSnapshot(View view) {
        this.matrix = new Matrix();
        this.view = view;
        this.bounds = new RectF(ViewUtils2.getGlobalRect(view));
        view.getVisibility();
        this.alpha = view.getAlpha();
        this.transformer = new Transformer(bounds.centerX(), bounds.centerY());
        this.transformer.translate(view.getTranslationX(), view.getTranslationY());
        this.transformer.scale(view.getScaleX(), view.getScaleY());
    }

    public void cancelAnimation() {
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.animation_tag_scene);
        if (null != animator) {
            animator.cancel();
            view.setTag(R.id.animation_tag_scene, null);
        }
    }

    /**
     * The argument is unused and a new rectangle is returned: the captured bounds, offset by the
     * live translation and then scaled about the captured center. For example, 0..100 with no
     * translation and scale 2 maps to -50..150.
     */
    public RectF mapBounds(RectF toRect) {
        final RectF rect = new RectF();
        rect.set(bounds);
        rect.offset(view.getTranslationX(), view.getTranslationY());
        matrix.reset();
        matrix.postScale(view.getScaleX(), view.getScaleY(), bounds.centerX(), bounds.centerY());
        matrix.mapRect(rect);
        return rect;
    }

    public void reset() {
        cancelAnimation();
        view.setScaleX(1F);
        view.setScaleY(1F);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
    }
}
