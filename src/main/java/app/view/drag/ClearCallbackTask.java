/*
 * Runs the drag view's pending reset action once, if there is one, then removes the pending task
 * from the view's message queue and clears the reset action so it cannot run again.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.DragToRefreshBase;

public final class ClearCallbackTask implements Runnable {
    public final DragToRefreshBase dragView;

    public ClearCallbackTask(DragToRefreshBase _this) {
        this.dragView = _this;
    }

    @Override
    public final void run() {
        DragToRefreshBase _this = this.dragView;

        if (null != _this.resetTask) {
            _this.resetTask.run();
        }

        _this.removeCallbacks(_this.pendingTask);
        _this.resetTask = null;
    }
}
