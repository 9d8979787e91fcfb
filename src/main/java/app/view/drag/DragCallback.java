package app.view.drag;

import com.prilanor.android.view.draglib.Mode;

/**
 * Receives refresh, reset and progress events. getMode tells which mode a receiver handles.
 */
public interface DragCallback {


    void onRefreshing(Mode mode);
    /**
     * called when reset
     *
     *
     * @param mode
     */
    void onReset(Mode mode);

    /**
     * progress change call
     *
     * @param progress progress
     * @param mode   streamer mode when streamer progressing.
     */
    void onProgress(float progress, final Mode mode);

    /**
     * mode this callback listens to
     * @return direction
     */
    Mode getMode();

    /**
     * viewSize
     * @return viewSize
     */
    int getViewSize();
}
