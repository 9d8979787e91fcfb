/*
 * Shared touch listener that returns true for every event, so the view it is set on claims whole
 * gestures.
 */
package editing.ui.cutpic;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.module.editing.design.cut_pic.ColorMatteFragment;

public final class MatteTouchListener implements View.OnTouchListener {
    public static final MatteTouchListener INSTANCE = new MatteTouchListener();

    // Consumes every touch.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
