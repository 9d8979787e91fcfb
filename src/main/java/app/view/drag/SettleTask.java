/*
 * Moves a drag view into refreshing for a given mode, acting only when the view has an origin view
 * and is Idle or Reset. If keepOpen is set, the call is animated but not from the user, or the
 * content cannot scroll toward the mode, it optionally scrolls the content to the mode's edge and
 * starts refreshing at once. Otherwise it stores startRefreshing as the reset action, schedules
 * the idle task and optionally scrolls, so refreshing waits until something runs resetTask, as
 * ClearCallbackTask does.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.DragToRefreshBase;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.State;

public final class SettleTask implements Runnable {
    public final DragToRefreshBase dragView;
    public final Mode mode;
    public final boolean animate;
    public final boolean fromUser;
    public final boolean keepOpen;


    public SettleTask(DragToRefreshBase _this, Mode mode, boolean animate, boolean fromUser, boolean keepOpen) {
        this.dragView = _this;
        this.mode = mode;
        this.animate = animate;
        this.fromUser = fromUser;
        this.keepOpen = keepOpen;
    }

    @Override
    public final void run() {
        DragToRefreshBase _this = this.dragView;
        Mode mode = this.mode;
        boolean animate = this.animate;
        boolean fromUserCall = this.fromUser;
        boolean keepOpen = this.keepOpen;

        if(null == _this.originView)return;

        // The double negation means the body runs only in Idle or Reset state.
        if (!(State.Idle != _this.state && State.Reset != _this.state)) {
            // A current mode of Never is replaced by the requested mode.
            if (Mode.Never == _this.currentMode) {
                _this.currentMode = mode;
            }

            if (keepOpen || ((animate && !fromUserCall) || !_this.canScrollTowards(mode))) {
                if (animate) {//有动画
                   if(Orientation.VERTICAL == _this.getDefaultOrientation()) {
                       // Start targets offset 0 and End the origin view's full height, or its full
                       // width in horizontal orientation.
                       _this.scrollContentTo(0, Mode.Start == mode ? 0 : _this.originView.getHeight(), false);
                   }else {
                       _this.scrollContentTo(Mode.Start == mode ? 0 : _this.originView.getWidth(), 0 , false);
                   }
                }
                _this.startRefreshing(mode);
            } else {
                // The lambda captures this mode, so the deferred start uses it even if the current
                // mode changes meanwhile.
                _this.resetTask = () -> _this.startRefreshing(mode);
                _this.scheduleIdleTask();

                if (animate) {
                    if(Orientation.VERTICAL == _this.getDefaultOrientation()) {
                        _this.scrollContentTo(0, Mode.Start == mode ? 0 : _this.originView.getHeight(), true);
                    }else {
                        _this.scrollContentTo(Mode.Start == mode ? 0 : _this.originView.getWidth(), 0, true);
                    }
                } else {
                    _this.scheduleIdleTask();
                }
            }

        }

    }
}
