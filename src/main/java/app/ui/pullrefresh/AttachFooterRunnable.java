/*
 * Swaps the scroll view's loadingView for a new view when run: any earlier loadingView is taken
 * out of the container, the given view is added through addHiddenChild, and the field is then
 * pointed at it so LayoutFooterRunnable can show it later.
 */
package app.ui.pullrefresh;

import android.view.View;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class AttachFooterRunnable implements Runnable {
    public final RefreshNestedScrollView scrollView;
    public final View view;

    public AttachFooterRunnable(RefreshNestedScrollView scrollView, View view) {
        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        View view = this.view;
        // Drop the previous view before attaching the new one
        View loadingView = scrollView.loadingView;
        // On the first run loadingView is null, so only the add and the assignment happen.
        if (loadingView != null) {
            scrollView.container.removeView(loadingView);
        }
        scrollView.addHiddenChild(scrollView.container, view);
        scrollView.loadingView = view;
    }
}
