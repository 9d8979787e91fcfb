/*
 * Drag-to-refresh container whose content is a LocalVerticalViewPager built by createPager. Both
 * edges use a ForwardingPullHead, and the latest head for each edge is kept in startRefresher or
 * endRefresher for outside access. scrollContentTo ignores the requested offsets and only moves
 * the pager to page 0, smoothly or not.
 */
package com.prilanor.android.module.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilanor.android.module.widget.LocalVerticalViewPager;
import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;

import app.ui.pullrefresh.ForwardingPullHead;
import app.view.drag.DragLoadingLayout;

public class DpDragRefreshViewPager extends DragToRefreshBase {
    public ForwardingPullHead startRefresher;
    public ForwardingPullHead endRefresher;

    public DpDragRefreshViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void scrollContentTo(int x, int y, boolean smooth) {
        ((LocalVerticalViewPager) this.originView).setCurrentItem(0, smooth);
    }

    /**
     * Factory used by createOriginView. A subclass can override it to supply a differently
     * configured LocalVerticalViewPager.
     */
    public LocalVerticalViewPager createPager(Context context) {
        return new LocalVerticalViewPager(context);
    }

    @Override
    public View createOriginView(Context context, AttributeSet attributeSet) {
        return createPager(context);
    }

    @Override
    public DragLoadingLayout createIndicator(Mode mode) {
        ForwardingPullHead forwardingPullHead;
        // Start stores its head in startRefresher, and every other mode lands in endRefresher. A
        // second call for the same edge replaces the earlier reference.
        if (Mode.Start == mode) {
            forwardingPullHead = new ForwardingPullHead(getContext(), mode, getDefaultOrientation(), this);
            this.startRefresher = forwardingPullHead;
        } else {
            forwardingPullHead = new ForwardingPullHead(getContext(), mode, getDefaultOrientation(), this);
            this.endRefresher = forwardingPullHead;
        }
        return forwardingPullHead;
    }
}
