/*
 * Replaces the scroll view's stateView: any earlier one is taken out of the container, the given
 * view is added through addHiddenChild, and the field then points at it for
 * LayoutPendingHeaderRunnable to show.
 */
package app.ui.pullrefresh;

import android.view.View;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class ReplaceHeaderRunnable implements Runnable {
    public final RefreshNestedScrollView scrollView;
    public final View view;

    public ReplaceHeaderRunnable(RefreshNestedScrollView scrollView, View view) {
        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        View view = this.view;
        // Drop the previous view before attaching the new one
        View stateView = scrollView.stateView;
        // On the first run stateView is null, so only the add and the assignment happen.
        if (stateView != null) {
            scrollView.container.removeView(stateView);
        }
        scrollView.addHiddenChild(scrollView.container, view);
        scrollView.stateView = view;
    }
}
