package app.common.core.widget.drag;

import com.prilanor.android.view.draglib.Mode;

/**
 * Drag events of a pull indicator (RefreshLayoutBase), which hands each of them on to its own
 * listener.
 */
public interface DragListener {
    Mode getMode();

    int getViewSize();

    void onDragStart(Mode mode);

    void onDragEnd(Mode mode);

    void onDragProgress(float progress, Mode mode);

    void onComplete(Mode mode);
}
