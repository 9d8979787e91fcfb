package app.view.drag;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.State;

/**
 * Reports each drag change with the content view, progress, mode and current state.
 */
public interface DragChangeListener<T extends View> {

    /**
     * @param originView origin view
     * @param progress progress
     * @param mode streamer mode
     * @param state current state
     */
    void onDragChanged(T originView, float progress, final Mode mode, State state);
}
