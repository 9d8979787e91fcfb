/*
 * Second half of a PagedTextView page change: when the fade-out ends, it starts the view's trans
 * animator and shows the sentence at the already advanced currentIndex.
 */
package app.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.prilanor.android.text.PagedTextView;

public class PagedTextAnimatorListener extends AnimatorListenerAdapter {
    public final PagedTextView view;

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ValueAnimator valueAnimator = view.transAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
        PagedTextView pagedTextView = view;
        int index = pagedTextView.currentIndex;
        // A negative index leaves the old text in place, although the in-animation has already
        // started.
        if (index < 0) return;
        pagedTextView.setText(pagedTextView.sentences.get(index));
    }

    public PagedTextAnimatorListener(PagedTextView view) {
        this.view = view;
    }
}
