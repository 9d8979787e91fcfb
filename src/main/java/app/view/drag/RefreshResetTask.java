/*
 * Resets the drag view's state for its current mode, whatever state it is in when the task runs.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.DragToRefreshBase;

public final class RefreshResetTask implements Runnable {

    public final DragToRefreshBase dragView;

    public RefreshResetTask(DragToRefreshBase _this) {
        this.dragView = _this;
    }

    @Override
    public final void run() {
        dragView.resetState(dragView.currentMode);
    }
}
