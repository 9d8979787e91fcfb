/*
 * Moves and scales one view so that its on-screen bounds match another view's, then animates it
 * back. It makes the source visible and snapshots it. From the two mapped rectangles it works out
 * a center offset and one uniform scale. A single ObjectAnimator drives translation, scale and a
 * "progress" value that runs from the source alpha to the target alpha. The animator is stored on
 * the target view and played in reverse, from the target geometry back to the source's starting
 * values.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.RectF;
import android.view.View;

import com.prilanor.android.animation.R;
import com.prilanor.android.data.ValueCallback;

public final class SceneTransitionTask implements Runnable {
    public final ViewSnapshot from;
    public final ViewSnapshot to;
    public final ValueCallback startCallback;
    public final ValueCallback updateCallback;
    public final ValueCallback endCallback;

    public SceneTransitionTask(ViewSnapshot from, ViewSnapshot to, ValueCallback startCallback, ValueCallback updateCallback, ValueCallback endCallback) {
        this.from = from;
        this.to = to;
        this.startCallback = startCallback;
        this.updateCallback = updateCallback;
        this.endCallback = endCallback;
    }

    @Override
    public final void run() {
        ViewSnapshot from = this.from;
        ViewSnapshot to = this.to;
        ValueCallback startCallback = this.startCallback;
        ValueCallback updateCallback = this.updateCallback;
        ValueCallback endCallback = this.endCallback;
        from.view.setVisibility(View.VISIBLE);
        ViewSnapshot fromFrame = new ViewSnapshot(from.view);
        RectF fromRect = fromFrame.mapBounds(null);
        RectF toRect = to.mapBounds(null);
        // The factor is relative to the current scale: a source 100 wide at scale 1, mapped onto a
        // target 200 wide, gives 2.
        float scale = fromFrame.transformer.getScaleX() * (toRect.width() / fromRect.width());
        float scaleY = fromFrame.transformer.getScaleY() * (toRect.height() / fromRect.height());
        // Uniform scale: use the vertical factor when the source is wider than the target
        if (fromRect.width() / fromRect.height() > toRect.width() / toRect.height()) {
            // Example: a 200x100 source (ratio 2) onto a 100x100 target (ratio 1) uses the
            // vertical factor 1 instead of the horizontal 0.5.
            scale = scaleY;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                fromFrame.view,
                PropertyValuesHolder.ofFloat(
                        "translationX", fromFrame.transformer.getTransX(),
                        fromFrame.transformer.getTransX() + (toRect.centerX() - fromRect.centerX())
                ),
                PropertyValuesHolder.ofFloat(
                        "translationY", fromFrame.transformer.getTransY(),
                        fromFrame.transformer.getTransY() + (toRect.centerY() - fromRect.centerY())
                ),
                PropertyValuesHolder.ofFloat("scaleX",
                        fromFrame.transformer.getScaleX(),
                        scale
                ),
                PropertyValuesHolder.ofFloat("scaleY",
                        fromFrame.transformer.getScaleY(),
                        scale
                ),
                PropertyValuesHolder.ofFloat("progress",
                        fromFrame.alpha,
                        to.alpha
                )
        );
        // Calling start and then end jumps the view straight to the end values before any
        // listeners are attached, so neither callback fires for this jump.
        animator.start();
        animator.end();
        animator.addUpdateListener(new AnimatorUpdateCallback(startCallback, animator));
        animator.addListener(new AnimationEndListener(fromFrame, updateCallback, animator));
        // Cancels any animator already stored on the target, so that only the new one stays under
        // the scene tag.
        to.cancelAnimation();
        to.view.setTag(R.id.animation_tag_scene, animator);
        if (null != endCallback) {
            endCallback.onComplete(animator);
        }
        // The reverse run goes from the target geometry back to the snapshot's starting values and
        // fires the update callback on each frame. When it ends, the end listener resets the view
        // to identity.
        animator.reverse();
    }
}
