/*
 * Applies each animated height to the root and content views and relayouts the root. When a
 * progress listener is set, it also reports how far the height lies between collapsed and
 * expanded.
 */
package template.expand;

import android.animation.ValueAnimator;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

public final class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandTextView view;
    public final int targetHeight;

    public ExpandAnimatorUpdateListener(ExpandTextView view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        view.layoutRoot.getLayoutParams().height = height;
        view.contentView.getLayoutParams().height = height;
        view.layoutRoot.requestLayout();
        ExpandTextView.OnExpandProgressListener listener = view.expandProgressListener;
        if (listener != null) {
            // Progress in percent between collapsed and expanded height
            listener.onProgress((int) ((height - view.collapsedHeight) * 100.0F / targetHeight + 0.5F));
        }
    }
}
