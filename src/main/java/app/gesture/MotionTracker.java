/*
 * Holds two finger points, their center and a MotionState that starts at RESET; the constructor
 * fixes touchSlop once from the device's scaled touch slop, in pixels for the display density, as
 * a float.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.prilanor.android.motion.MotionState;

public class MotionTracker {

    public PointF firstPoint = new PointF();
    public PointF secondPoint = new PointF();
    public PointF centerPoint = new PointF();
    public MotionState state = MotionState.RESET;
    public final float touchSlop;

    public MotionTracker(@NonNull Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = (configuration.getScaledTouchSlop() * 1F);
    }
}
