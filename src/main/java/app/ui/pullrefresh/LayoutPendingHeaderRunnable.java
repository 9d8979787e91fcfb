/*
 * Shows the scroll view's stateView, the one ReplaceHeaderRunnable stored, inside its container
 * through showOnly; the field is read at run time, not at construction.
 */
package app.ui.pullrefresh;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class LayoutPendingHeaderRunnable implements Runnable {
    public final RefreshNestedScrollView scrollView;

    public LayoutPendingHeaderRunnable(RefreshNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        scrollView.showOnly(scrollView.container, scrollView.stateView);
    }
}
