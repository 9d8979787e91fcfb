/*
 * Evaluates a drag: if the mode isn't Disable, the state is Dragging and the move along the axis
 * from lastPoint to touchPoint exceeds minTriggerDis times bounceFactor in the direction of the
 * current mode, it starts refreshing. Otherwise it resets any state other than Reset, Idle or
 * Refreshing. Both paths clear the anchor and last points.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

public final class DragUpdateTask implements Runnable {
    public final DragToRefreshBase dragView;

    public DragUpdateTask(DragToRefreshBase _this) {
        this.dragView = _this;
    }

    @Override
    public final void run() {
        DragToRefreshBase dragView = this.dragView;
        float offsetCurPos=dragView.getAxisValue(this.dragView.touchPoint);
        float offsetLastPos= dragView.getAxisValue(this.dragView.lastPoint);
        boolean enable = Mode.Disable != dragView.getMode();
        boolean dragging = State.Dragging == dragView.state ;
        boolean trigger =  enable && dragging && dragView.minTriggerDis * dragView.bounceFactor < Math.abs(offsetCurPos - offsetLastPos);

        if (trigger) {
            // Start needs a positive delta and End a negative one; with a 170 px threshold, last 0
            // and current 200 triggers Start, while current -200 under Start falls through to the
            // reset check.
            boolean performStart = Mode.Start == dragView.currentMode && 0 < (offsetCurPos -offsetLastPos);
            boolean performEnd =  Mode.End == dragView.currentMode && 0 > (offsetCurPos - offsetLastPos);

            if (performStart || performEnd) {
                dragView.startRefreshing(dragView.currentMode);
                dragView.anchorPoint.set(0f,0f);
                dragView.lastPoint.set(0f,0f);
                return;
            }
        }

        if (State.Reset != dragView.state
                && State.Idle != dragView.state
                && State.Refreshing != dragView.state) {
            dragView.resetState(dragView.currentMode);
        }

        //重置暂存数据
        dragView.anchorPoint.set(0f,0f);
        dragView.lastPoint.set(0f,0f);
    }
}
