/*
 * Fans drag callbacks out to child loading layouts, forwarding each refresh, reset and progress
 * event only to the children whose mode equals the event's mode. The reported size is the sum of
 * every child's size, and the composite reports a null mode of its own.
 */
package app.view.drag;

import com.prilanor.android.view.draglib.Mode;

import java.util.ArrayList;
import java.util.List;

public final class CompositeLoadingLayout implements DragCallback {

    /**
     * Children are visited in insertion order; a child added twice gets each event twice and is
     * counted twice in the size.
     */
    public final List<DragLoadingLayout> children = new ArrayList<>(2);

    @Override
    public void onRefreshing(Mode mode) {
        for (DragCallback child : children) {
            if (mode == child.getMode()) {
                child.onRefreshing(mode);//let layout layer to handle animation.
            }
        }
    }

    @Override
    public void onReset(Mode mode) {
        for (DragCallback child : children) {
            if (mode == child.getMode()) {
                child.onReset(mode);
            }
        }
    }

    @Override
    public void onProgress(float progress, Mode mode) {
        for (DragCallback child : children) {
            if (mode == child.getMode()) {
                child.onProgress(progress, mode);
            }
        }
    }

    @Override
    public int getViewSize() {
        // For example, children of 50 px and 60 px give 110 px; an empty list gives 0.
        int all = 0;
        for (DragCallback child : children) {
            all += child.getViewSize();
        }
        return all;
    }

    @Override
    public Mode getMode() {
        return null;
    }
}
