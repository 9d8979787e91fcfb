/*
 * Applies the animator's Float value as the alpha of each listed view on every frame. When the
 * value reaches exactly zero, the views are set GONE and their alpha goes back to 1.
 */
package app.ui.pager.task;

import android.animation.ValueAnimator;
import android.view.View;

import selnelio.medialib.common.base.MediaPagerStaticBase;

import java.util.Iterator;
import java.util.List;

public final class ViewHideAnimListenerStaticAlt implements ValueAnimator.AnimatorUpdateListener {
    public final List views;

    public ViewHideAnimListenerStaticAlt(List list) {
        this.views = list;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        List list = this.views;
        int i = MediaPagerStaticBase.defaultIndex;
        Object animatedValue = animation.getAnimatedValue();
        Iterator it = list.iterator();

        while (it.hasNext()) {
            View it2 = (View) it.next();
            // Every element must be a View and the animated value a Float, or a ClassCastException
            // is thrown.
            it2.setAlpha(((Float) animatedValue).floatValue());
            // Exact equality with 0.0f is required, so an animation that ends at a small positive
            // value never sets the views GONE.
            if (0.0f == ((Float) animatedValue).floatValue()) {
                it2.setVisibility(View.GONE);
                // The alpha reset keeps a later VISIBLE change from showing a fully transparent
                // view.
                it2.setAlpha(1.0f);
            }
        }
    }
}
