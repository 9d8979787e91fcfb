/*
 * Shared touch listener that returns true for every event, so the view it is set on claims whole
 * gestures and views beneath it never get them.
 */
package editing.cover.thumb;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.module.editing.design.cover.EditCoverPanelFragment;

public final class CoverPanelTouchListener implements View.OnTouchListener {
    public static final CoverPanelTouchListener INSTANCE = new CoverPanelTouchListener();

    // Consumes every touch.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
