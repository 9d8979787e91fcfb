/*
 * Shows the scroll view's emptyView, the one AttachHeaderRunnable stored, inside its container
 * through showOnly; the field is read when run, not when constructed.
 */
package app.ui.pullrefresh;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class LayoutHeaderRunnable implements Runnable {

    public final RefreshNestedScrollView scrollView;

    public LayoutHeaderRunnable(RefreshNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        scrollView.showOnly(scrollView.container, scrollView.emptyView);
    }
}
