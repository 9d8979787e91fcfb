/*
 * Dims a touched view to half opacity and restores it on release or cancel, with each fade lasting
 * 200 ms. The single instance holds no state, so many views can share it.
 */
package h.d.a.v.touch;

import android.view.MotionEvent;
import android.view.View;

import app.video.animation.PropertyAnimatorWrapper;

/**
 * 触摸控件时执行透明度变化效果
 *
 * */
public final class TouchScaleListener implements View.OnTouchListener {

    public static final TouchScaleListener instance = new TouchScaleListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Clearing first stops any running view animation before the new fade starts.
                v.clearAnimation();
                final PropertyAnimatorWrapper animator = new PropertyAnimatorWrapper(false);
                animator.setTarget(v);
                animator.setDuration(200);
                animator.setAlpha(new float[]{1, 0.5f});
                animator.start();
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.clearAnimation();
                final PropertyAnimatorWrapper animator = new PropertyAnimatorWrapper(false);
                animator.setTarget(v);
                animator.setDuration(200);
                animator.setAlpha(new float[]{0.5f, 1});
                animator.start();
            } break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs; other actions, such as moves, are ignored.
        return false;
    }
}
