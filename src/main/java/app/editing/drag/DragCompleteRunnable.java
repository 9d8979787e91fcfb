/*
 * When run, fades a Drag2OrderView by animating a value from 1.0 down to 0.0 over 200 ms.
 * CompleteAlphaUpdater, built on the view, receives each update, and CompleteEndListener runs once
 * the animation ends. The order-change listener is passed through to that end listener and is not
 * called here.
 */
package app.editing.drag;

import com.selvinor.module.editing.widget.drag.Drag2OrderView;
import com.selvinor.module.editing.widget.drag.CompleteAlphaUpdater;
import com.selvinor.module.editing.widget.drag.CompleteEndListener;

import app.video.animation.ValueAnimatorWrapper;

public final class DragCompleteRunnable implements Runnable {

    public final Drag2OrderView view;

    public final Drag2OrderView.OrderChangeListener callback;

    public DragCompleteRunnable(Drag2OrderView drag2OrderView, Drag2OrderView.OrderChangeListener orderChangeListener) {
        this.view = drag2OrderView;
        this.callback = orderChangeListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Drag2OrderView drag2OrderView = this.view;
        Drag2OrderView.OrderChangeListener orderChangeListener = this.callback;

        ValueAnimatorWrapper valueAnimatorWrapper = new ValueAnimatorWrapper(false);
        valueAnimatorWrapper.setUpdateTarget(new float[]{1.0f, 0.0f});
        valueAnimatorWrapper.setDuration( 200L);
        valueAnimatorWrapper.addUpdateListener(new CompleteAlphaUpdater(drag2OrderView));
        // The end listener is the only code that gets the view together with its order-change
        // listener, so order changes are reported only after the fade ends.
        valueAnimatorWrapper.addEndListener(new CompleteEndListener(drag2OrderView, orderChangeListener));
        valueAnimatorWrapper.start();
    }
}
