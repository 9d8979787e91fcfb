/*
 * Touch listener that returns true for every event, so the view treats each touch as handled. One
 * shared instance is kept in a static field.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
	public static final ConsumeTouchListener instance = new ConsumeTouchListener();
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		int state = BottomSheetFragment.BottomSheetDialog.defaultValue;
		return true;
	}
}
