/*
 * Moves a PagedTextView to its next sentence with an animation. It cancels any running animators.
 * For more than one sentence, it builds a fade-out animator and a slide-and-fade-in animator,
 * starts the fade-out and advances currentIndex. When the fade-out ends, PagedTextAnimatorListener
 * starts the second animator and sets the new text.
 */
package app.text;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.prilanor.android.text.PagedTextView;

public final class PagedTextAnimator implements Runnable {
    public final PagedTextView view;

    @Override
    public final void run() {
        PagedTextView pagedTextView = this.view;
        ValueAnimator valueAnimator = pagedTextView.transAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if ((valueAnimator = pagedTextView.alphaAnimator) != null) {
            valueAnimator.cancel();
        }
        // With no sentences, only the cancellation happens; a single sentence is shown directly
        // with no animation.
        if (!pagedTextView.sentences.isEmpty()) {
            if (pagedTextView.sentences.size() == 1) {
                pagedTextView.currentIndex = 0;
                pagedTextView.setText(pagedTextView.sentences.get(0));
            } else {
                // slide in along the paging direction when translation is enabled
                PropertyValuesHolder transHolder = PropertyValuesHolder.ofInt("trans",
                        pagedTextView.trans
                                ? 1 == pagedTextView.direction ? pagedTextView.getMeasuredHeight() : pagedTextView.getMeasuredWidth()
                                : 0, 0);
                // The in-animator runs trans from the measured height (direction 1) or width down
                // to 0 when trans is enabled, and from 0 to 0 otherwise. Its alpha goes from 0 to
                // 255 with fade and otherwise stays at 255, and the out-animator mirrors that
                // alpha.
                PropertyValuesHolder fadeInHolder = PropertyValuesHolder.ofInt("alpha", pagedTextView.fade ? 0 : 255, 255);
                PropertyValuesHolder fadeOutHolder = PropertyValuesHolder.ofInt("alpha", 255, pagedTextView.fade ? 0 : 255);
                (pagedTextView.transAnimator = ValueAnimator.ofPropertyValuesHolder(transHolder, fadeInHolder))
                        .setDuration(pagedTextView.durationMs);
                (pagedTextView.alphaAnimator = ValueAnimator.ofPropertyValuesHolder(fadeOutHolder))
                        .setDuration(pagedTextView.durationMs);
                // Only the fade-out starts here; the listener chains the in-animator after it, and
                // both last durationMs.
                pagedTextView.alphaAnimator.addListener(new PagedTextAnimatorListener(pagedTextView));
                pagedTextView.alphaAnimator.start();
                int index;
                // Wraps to 0 after the last sentence or from a negative index. For example, with 3
                // sentences, index 2 becomes 0 and index 1 becomes 2.
                if (pagedTextView.currentIndex < pagedTextView.sentences.size() - 1
                        && (index = pagedTextView.currentIndex) >= 0) {
                    pagedTextView.currentIndex = index + 1;
                } else {
                    pagedTextView.currentIndex = 0;
                }
                pagedTextView.invalidate();
            }
        }
    }

    public PagedTextAnimator(PagedTextView pagedTextView) {
        this.view = pagedTextView;
    }
}
