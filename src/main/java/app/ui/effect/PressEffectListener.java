/*
 * Applies the press effect to the target on touch down and on every move, and releases it on up or
 * cancel.
 */
package app.ui.effect;

import android.view.MotionEvent;
import android.view.View;

/**
 * Type：OnTouchListener
 * <br/>
 * 按压时View的显示效果，按下/拖动时保持按压，抬起/取消时恢复
 */
public class PressEffectListener implements View.OnTouchListener {
    public final PressEffect effect ;
    public final View target;
    public PressEffectListener(PressEffect effect,View view) {
        this.effect = effect;
        this.target = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                effect.press(target);
                break;
            case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
                effect.release(target);
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view's own click handling
        // still runs.
        return false;
    }
}
