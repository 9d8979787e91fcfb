/*
 * Touch listener that claims every touch, so the view it is set on never passes touches on.
 */
package app.media.transition;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final TouchConsumer INSTANCE = new TouchConsumer();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Swallow every touch
        return true;
    }
}
