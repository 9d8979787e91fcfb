/*
 * Starts an animation between the collapsed and expanded heights when clicked. It sends each step
 * to the update listener and the start/end events to the animator listener, which flips the
 * expanded flag once the animation finishes.
 */
package template.expand;

import android.animation.ValueAnimator;
import android.view.View;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

public final class ExpandToggleClickListener implements View.OnClickListener {
    public final ExpandTextView view;

    public ExpandToggleClickListener(ExpandTextView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        ExpandTextView target = this.view;
        int expandedHeight = target.expandedHeight;
        int collapsedHeight = target.collapsedHeight;
        // This range is the progress denominator; it stays the same for both directions.
        int heightRange = expandedHeight - collapsedHeight;
        ValueAnimator animator;
        // The direction comes from the state at click time: collapsing when expanded, otherwise
        // expanding.
        if (target.expanded) {
            animator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        } else {
            animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        }
        animator.addUpdateListener(new ExpandAnimatorUpdateListener(target, heightRange));
        animator.setDuration(target.animDuration);
        animator.addListener(new ExpandAnimatorListener(target));
        animator.start();
    }
}
