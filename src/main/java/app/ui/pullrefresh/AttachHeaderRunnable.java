/*
 * Adds the given view to the scroll view's container through addHiddenChild and records it as
 * emptyView, the view LayoutHeaderRunnable later shows with showOnly.
 */
package app.ui.pullrefresh;

import android.view.View;

import com.prilanor.android.module.widget.refresh.RefreshNestedScrollView;

public final class AttachHeaderRunnable implements Runnable {
    public final RefreshNestedScrollView scrollView;
    public final View view;

    public AttachHeaderRunnable(RefreshNestedScrollView scrollView, View view) {
        this.scrollView = scrollView;
        this.view = view;
    }

    @Override
    public final void run() {
        RefreshNestedScrollView scrollView = this.scrollView;
        View container = this.view;
        scrollView.addHiddenChild(scrollView.container, container);
        // Nothing here removes an earlier emptyView from the container before the field is
        // overwritten.
        scrollView.emptyView = container;
    }
}
