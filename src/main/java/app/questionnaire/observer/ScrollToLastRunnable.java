/*
 * Smooth-scrolls the binding's rv to the adapter's last position, which is the item count minus
 * one. With 5 items it targets position 4.
 */
package app.questionnaire.observer;

import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

public final class ScrollToLastRunnable implements Runnable {
    public final QuestionActivity activity;

    public ScrollToLastRunnable(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getBinding().rv.smoothScrollToPosition(this.activity.getAdapter().getItemCount() - 1);
    }
}
