/*
 * Abstract frame layout base for drag-to-refresh containers that wrap an origin view of type T,
 * holding tunables: minimum trigger distance (50 dp by default), bounce factor, reset and delay
 * durations, fake mode and the current mode. Subclasses create the origin view, report state,
 * direction and triggerability, and take the release listener. Each setter stores its value as
 * given and only logs an error when it is out of range, never rejecting it. setMode also switches
 * the origin view's over-scroll effect.
 */
package app.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Px;

import app.log2.Logger;
import app.ui.effect.ViewUtils2;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.State;

public abstract  class DragLayout<T extends View> extends SuperFrameLayout {
    public T originView;
    public final Logger logger = Logger.ofClass(this);
    public float minTriggerDis;
    public boolean fakeMode;
    public int resetDuration = 500;
    public int delayDuration =    2000;
    /**
     * DragUpdateTask multiplies a drag view's minTriggerDis by its bounceFactor; with 100 px and
     * 1.7 a move must exceed 170 px to trigger.
     */
    public float bounceFactor = 1.7f;
    public Mode mode = Mode.Start;

    public DragLayout(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        // 50 dp is converted to whole pixels, for example 100 px at density 2.
        setMinTriggerDis(ViewUtils2.dpToPx(context, 50.0f));
    }

    public abstract T createOriginView(Context context, AttributeSet attrs);

    public final void setMode(Mode mode) {
        this.mode = mode;
        // Before the origin view exists only the field changes.
        if(null != originView) {
            // Disable turns the platform over-scroll effect on (ALWAYS); any other mode turns it
            // off.
            originView.setOverScrollMode(Mode.Disable == mode ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        }
    }

    public abstract Mode getDirectory();

    public abstract State getState();

    public Orientation getDefaultOrientation(){
        return Orientation.VERTICAL;
    }

    public abstract void setOnRefreshListener(ReleaseListener<? super T> listener);

    /**
     * set trigger distance
     *
     * @param distance
     */
    public final void setMinTriggerDis(@Px int distance) {
        this.minTriggerDis = distance;

        if (distance < 1) {
            logger.error("Min Trigger distance less than 1");
        }
    }

    /**
     * @param factor >=0.1f
     */
    public final void setBounceFactor(@FloatRange(from = 0.1) float factor) {
        this.bounceFactor = factor;

        if (factor < 0.1f) {
            logger.error("Bounce factor less than 0.1");
        }
    }

    /**
     * reset to refresh view size duration
     *
     * @param duration
     */
    public final void setResetDuration(int duration) {
        this.resetDuration = duration;

        if (duration < 1) {
            logger.error("Reset duration factor less than 1");
        }
    }

    /**
     * reset delay duration
     *
     * @param duration
     */
    public final void setDelayDuration(int duration) {
        this.delayDuration = duration;

        // Zero is accepted without logging; only negative values log.
        if (duration < 0) {
            logger.error("Reset delay duration factor less than 1");
        }
    }

    public final void setFakeMode(boolean fakeMode) {
        this.fakeMode = fakeMode;
    }

    public abstract boolean isTriggerable();

    public final T getOriginView() {
        return originView;
    }

    public final Mode getMode() {
        return mode;
    }
}
