/*
 * Touch listener whose onTouch returns true for every event, marking each touch handled. A single
 * shared instance is kept in the static field.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener {
	public static final IgnoreTouchListener instance = new IgnoreTouchListener();
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int value = ((BottomSheetFragment.BottomSheetDialog) null).defaultValue;
		return true;
	}
}
