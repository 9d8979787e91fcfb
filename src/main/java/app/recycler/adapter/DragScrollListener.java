/*
 * Scroll listener that links a DragRefreshRecyclerView's refresh state and idle scheduling to its
 * scroll state.
 */
package app.recycler.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.draglib.State;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

public class DragScrollListener extends RecyclerView.OnScrollListener {
    public final DragRefreshRecyclerView recyclerView;

    public DragScrollListener(final DragRefreshRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int state) {
        super.onScrollStateChanged(recyclerView, state);
        // State 1 is SCROLL_STATE_DRAGGING. When the user starts dragging while the view is
        // refreshing or about to refresh, the refresh state is reset for the current direction.
        if ((State.Refreshing == this.recyclerView.getState() || State.PreRefresh == this.recyclerView.getState()) && 1 == state) {
            final DragRefreshRecyclerView dragView = this.recyclerView;
            dragView.resetState(dragView.getDirectory());
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // At idle the view schedules its idle task, and a new drag at 387 cancels that posted
            // pendingTask and clears resetTask.
            this.recyclerView.scheduleIdleTask();
        } else if (1 == state) {
            final DragRefreshRecyclerView dragView = this.recyclerView;
            dragView.removeCallbacks(dragView.pendingTask);
            dragView.resetTask = null;
        }
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
