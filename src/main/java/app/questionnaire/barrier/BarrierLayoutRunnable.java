/*
 * Wraps a MaxBarrier so that a layout request on it can be deferred and issued later by whatever
 * runs this Runnable.
 */
package app.questionnaire.barrier;

import com.prilanor.android.module.questionnaire.weight.MaxBarrier;

public final class BarrierLayoutRunnable implements Runnable {
    public final MaxBarrier barrier;

    public BarrierLayoutRunnable(MaxBarrier barrier) {
        super();
        this.barrier = barrier;
    }

    @Override
    public final void run() {
        MaxBarrier barrier = this.barrier;
        barrier.requestLayout();
    }
}
