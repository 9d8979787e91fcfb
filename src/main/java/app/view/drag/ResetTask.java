/*
 * Resets the drag view in its current mode only if it is still in PreRefresh when the task runs;
 * other states are left alone. A null view throws from requireNonNull.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.State;

import java.util.Objects;

public final class ResetTask implements Runnable {
    public final DragToRefreshBase dragView;

    public ResetTask(DragToRefreshBase _this) {
        this.dragView = _this;
    }

    @Override
    public final void run() {
        DragToRefreshBase thiz = this.dragView;
        Objects.requireNonNull(thiz);

        if (State.PreRefresh == thiz.state) {
            thiz.resetState(thiz.currentMode);
        }
    }
}
