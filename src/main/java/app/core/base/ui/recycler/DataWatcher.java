package app.core.base.ui.recycler;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.view.drag.AutoLoadingView;

/**
 * Data listener of the wrapper a DragRefreshRecyclerView creates: an empty list hides the load
 * footer's views, and new data is watched again (LayoutWatchTask) once it is laid out.
 */
public final class DataWatcher implements RecyclerViewWrapper.DataStateListener {
    public final DragRefreshRecyclerView view;
    public final RecyclerViewWrapper wrapper;

    public DataWatcher(DragRefreshRecyclerView view, RecyclerViewWrapper wrapper) {
        this.view = view;
        this.wrapper = wrapper;
    }

    @Override
    public void onDataStateChanged(boolean isEmpty) {
        if (isEmpty) {
            ((AutoLoadingView) view.loadLayout).hideViews();
        } else {
            view.registerDataWatcher(wrapper);
        }
    }
}
