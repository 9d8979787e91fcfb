/*
 * Stores the anchor view's current height as the drag layout's original header height when run.
 */
package app.orientation;

import android.view.View;

import com.prilanor.android.module.widget.DragCoordinatorLayout;

public final class DragHeightRunnable implements Runnable {
    public final DragCoordinatorLayout layout;
    public final View anchorView;

    public DragHeightRunnable(DragCoordinatorLayout layout, View anchorView) {
        this.layout = layout;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        // getHeight is 0 until the anchor has been laid out, so this must run after layout to
        // record a real height.
        layout.setHeaderOriginalHeight(anchorView.getHeight());
    }
}
