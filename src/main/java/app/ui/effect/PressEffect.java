/*
 * A pair of callbacks that PressEffectListener calls on touch down and touch up.
 */
package app.ui.effect;

import android.view.View;

/**
 * @see PressEffectListener
 */
public interface PressEffect<T extends View> {
	void press(T view);
	void release(T view);
}
