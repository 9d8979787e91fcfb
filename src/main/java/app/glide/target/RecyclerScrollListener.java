/*
 * Drives a VisibilityLoader from a RecyclerView's scroll state, so images load only when scrolling
 * stops.
 */
package app.glide.target;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final VisibilityLoader visibilityLoader;

    public RecyclerScrollListener(VisibilityLoader visibilityLoader) {
        this.visibilityLoader = visibilityLoader;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle starts loads for visible items; dragging or settling pauses every pending request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            visibilityLoader.loadVisible();
        } else {
            visibilityLoader.pauseLoads();
        }
    }
}
