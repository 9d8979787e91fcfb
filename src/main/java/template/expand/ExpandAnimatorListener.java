/*
 * Start and end hooks for the expand/collapse height animation: at start the temporary view is
 * hidden and the full content is shown, and at end the expanded flag flips.
 */
package template.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

public class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final ExpandTextView view;

    public ExpandAnimatorListener(ExpandTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The flag flips only once the animation ends, so a toggle click during the animation
        // still picks its direction from the old state.
        view.setExpanded(!view.expanded);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.tempView.setVisibility(View.GONE);
        view.contentView.setVisibility(View.VISIBLE);
        view.contentView.setText(view.content);
    }
}
