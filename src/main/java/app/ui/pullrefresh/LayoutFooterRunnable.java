/*
 * Shows the scroll view's loadingView, the one AttachFooterRunnable stored, inside its container
 * through showOnly; the field is read when run, so the latest view is used.
 */
package app.ui.pullrefresh;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class LayoutFooterRunnable implements Runnable {

    public final RefreshNestedScrollView scrollView;

    public LayoutFooterRunnable(RefreshNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        scrollView.showOnly(scrollView.container, scrollView.loadingView);
    }
}
