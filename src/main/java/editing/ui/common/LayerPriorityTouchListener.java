/*
 * Shared stateless touch listener that returns true for every event, so the view it is set on
 * takes whole gestures and none reach views beneath it.
 */
package editing.ui.common;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.module.editing.design.common.LayerPriorityFragment;

public final class LayerPriorityTouchListener implements View.OnTouchListener {
    public static final LayerPriorityTouchListener INSTANCE = new LayerPriorityTouchListener();

    // Consumes every touch.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int position = LayerPriorityFragment.DEFAULT_POSITION;
        return true;
    }
}
