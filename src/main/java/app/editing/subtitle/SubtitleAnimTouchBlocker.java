/*
 * Touch listener that consumes every touch by returning true, so the view's own touch handling
 * never runs. One stateless instance is kept in the static field.
 */
package app.editing.subtitle;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.module.editing.design.subtitle.SubtitleAnimFragment;

public final class SubtitleAnimTouchBlocker implements View.OnTouchListener {
    public static final SubtitleAnimTouchBlocker instance = new SubtitleAnimTouchBlocker();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
