package app.common.core.widget.drag;

import com.prilanor.android.view.draglib.Mode;

import app.view.drag.DragCallback;

/**
 * Drag events of a pull indicator (RefreshLayoutBase), which hands each of them on to its own
 * listener: the DragCallback of a drag layout's indicator under the names its listeners use
 * (refreshing = drag start, reset = drag end, progress = drag progress).
 */
public interface DragListener extends DragCallback {
    Mode getMode();

    int getViewSize();

    void onDragStart(Mode mode);

    void onDragEnd(Mode mode);

    void onDragProgress(float progress, Mode mode);

    default void onComplete(Mode mode) {
    }

    @Override
    default void onRefreshing(Mode mode) {
        onDragStart(mode);
    }

    @Override
    default void onReset(Mode mode) {
        onDragEnd(mode);
    }

    @Override
    default void onProgress(float progress, Mode mode) {
        onDragProgress(progress, mode);
    }
}
