/*
 * Animates between the two containers of a SecondTabBinder when run. The top container fades and
 * slides out while the bottom one fades and slides in, or the reverse when hiding. The running
 * animator is kept in the binder's tabState. Each run cancels the previous animator and starts a
 * new one from the views' current alpha and translation.
 */
package app.editing.secondtab.anim;

import android.view.animation.LinearInterpolator;

import com.selvinor.module.editing.second_tab.TabVisibilityListener;
import com.selvinor.module.editing.second_tab.TabVisibleAnimUpdater;

import app.util.AppUtils;
import app.video.animation.ValueAnimatorWrapper;

import kotlin.Unit;

/**
 * 启动动画任务
 */
public final class SecondTabAnimRunnable implements Runnable {

    public final SecondTabBinder secondTabBinder;
    public final boolean visible;

    public SecondTabAnimRunnable(SecondTabBinder host, boolean visible) {
        this.secondTabBinder = host;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // This is negative, so the top container slides left by 20dp when shown. The bottom
        // container slides right by the same amount when hidden.
        int distance = AppUtils.dpToPx(-20);

        // Stopping the old animator first keeps two animators from writing the same properties.
        // Because the start values below are read afterwards, an interrupted animation carries on
        // from where it stopped.
        if (null != secondTabBinder.tabState && secondTabBinder.tabState.isRunning()) {
            secondTabBinder.tabState.cancel();
        }
        ValueAnimatorWrapper highLightAnimator = new ValueAnimatorWrapper(false);

        float upViewAlpha = secondTabBinder.topContainer.getAlpha();
        // Each delta is target minus current. For example, top alpha 1 with visible true gives a
        // delta of -1.
        float upViewAlphaDelta = (visible ? 0F : 1F) - upViewAlpha;
        float upViewTransX = secondTabBinder.topContainer.getTranslationX();
        float upViewTransXDelta = (visible ? distance : 0) - upViewTransX;

        float downViewAlpha = secondTabBinder.bottomContainer.getAlpha();
        float downViewAlphaDelta = (visible ? 1F : 0F) - downViewAlpha;
        float downViewTransX = secondTabBinder.bottomContainer.getTranslationX();
        float downViewTransXDelta = (visible ? 0 : -distance) - downViewTransX;

        // The animator runs a fraction from 0 to 1, and the updater gets each start value with its
        // delta.
        highLightAnimator.setUpdateTarget(new float[]{0F, 1F});
        // The duration scales with how far the bottom alpha still has to go. Bottom alpha 0.25
        // going visible gives a delta of 0.75, so 0.75 × 320 = 240 ms. Already at 1 gives 0 ms.
        highLightAnimator.setDuration((long) (Math.abs(downViewAlphaDelta) * 320));
        highLightAnimator.setInterpolator(new LinearInterpolator());
        highLightAnimator.addUpdateListener(new TabVisibleAnimUpdater(secondTabBinder, upViewAlpha, upViewAlphaDelta, upViewTransX, upViewTransXDelta, downViewAlpha, downViewAlphaDelta, downViewTransX, downViewTransXDelta));
        highLightAnimator.addCancelListener(new TabVisibilityListener(secondTabBinder, visible));
        Unit unit = Unit.INSTANCE;
        highLightAnimator.start();
        // Stored after start so the next run can find and cancel it.
        secondTabBinder.tabState = highLightAnimator;
    }
}
