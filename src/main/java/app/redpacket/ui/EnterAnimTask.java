/*
 * Plays the panel's entry animation. It first resets the anim view's circle and rect offsets to
 * zero. It then runs a 300 ms accelerating animator from 0 to 1, and EnterAnimUpdater applies each
 * update to the view.
 */
package app.redpacket.ui;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.prilanor.android.model.redpacket.RedPacketEnterAnimView;

public final class EnterAnimTask implements Runnable {
    public final RedPacketPanel page;

    public EnterAnimTask(RedPacketPanel page) {
        this.page = page;
    }

    @Override
    public final void run() {
        RedPacketEnterAnimView animView = page.animView;
        animView.setCircleOffset(0);
        animView.setRectOffset(0);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new EnterAnimUpdater(animView));
        animator.start();
    }
}
