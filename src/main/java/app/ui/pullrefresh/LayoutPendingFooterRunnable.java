/*
 * Switches the scroll view's container to its content view through showOnly when run; content is
 * read at run time, so whatever view it holds then is used.
 */
package app.ui.pullrefresh;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class LayoutPendingFooterRunnable implements Runnable {
    public final RefreshNestedScrollView scrollView;

    public LayoutPendingFooterRunnable(RefreshNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        scrollView.showOnly(scrollView.container, scrollView.content);
    }
}
