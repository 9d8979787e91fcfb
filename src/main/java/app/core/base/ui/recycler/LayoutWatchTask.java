package app.core.base.ui.recycler;

import com.prilanor.android.view.draglib.IAutoLoad;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 * Run once the list is laid out after a full page: when the list cannot scroll any further
 * toward its end (the loaded items do not fill it), the next page is asked for at once, unless the last
 * page has come (loaded fully) or no page has come yet (an empty list's first page is the screen's own load).
 */
public final class LayoutWatchTask implements Runnable {
    public final DragRefreshRecyclerView view;
    public final RecyclerViewWrapper carrier;

    public LayoutWatchTask(DragRefreshRecyclerView view, RecyclerViewWrapper carrier) {
        this.view = view;
        this.carrier = carrier;
    }

    @Override
    public void run() {
        boolean canScrollFurther = Orientation.VERTICAL == view.getDefaultOrientation()
                ? carrier.canScrollVertically(1)
                : carrier.canScrollHorizontally(1);
        if (!canScrollFurther && !carrier.isDataEmpty() && view.loadState != IAutoLoad.LoadState.Fully) {
            view.tryLoadMore();
        }
    }
}
