/*
 * Fades views in on each animator frame, setting every view's alpha to the Float animated value
 * and making it VISIBLE; this is the for-each form of ViewShowAnimListener.
 */
package app.ui.pager.task;

import android.animation.ValueAnimator;
import android.view.View;

import selnelio.medialib.common.base.MediaPagerStaticBase;

import java.util.List;

public final class ViewShowAnimListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    public final List views;

    public ViewShowAnimListenerAlt(List list) {
        this.views = list;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast to List of View is unchecked, so an element that is not a View only fails with
        // ClassCastException during the loop.
        Iterable<View> iterable = (List<View>) views;
        int i = MediaPagerStaticBase.defaultIndex;
        Object animatedValue = animation.getAnimatedValue();

        for (View it : iterable) {
            it.setAlpha(((Float) animatedValue).floatValue());
            // Visibility is applied on every frame, so views become visible from the first update
            // at that frame's alpha.
            it.setVisibility(View.VISIBLE);
        }
    }
}
