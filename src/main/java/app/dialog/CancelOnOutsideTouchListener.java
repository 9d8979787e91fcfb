/*
 * Click listener that cancels a hideable, showing bottom sheet dialog when the dialog's
 * cancel-on-touch-outside flag allows it.
 */
package app.dialog;

import android.content.res.TypedArray;
import android.view.View;

public final class CancelOnOutsideTouchListener implements View.OnClickListener {
	public final BottomSheetFragment.BottomSheetDialog dialog;
	@Override
	public final void onClick(View view) {
		BottomSheetFragment.BottomSheetDialog dialog = this.dialog;
		if (dialog.hideable && dialog.isShowing()) {
			// The first qualifying click reads the flag from the theme attribute with the given
			// id, defaulting to true. The value is then cached in the dialog, and touchOutsideSet
			// marks it as read.
			if (!dialog.touchOutsideSet) {
				TypedArray typedArray = dialog.getContext().obtainStyledAttributes(new int[] { 16843611 });
				dialog.cancelOnTouchOutside = typedArray.getBoolean(0, true);
				typedArray.recycle();
				dialog.touchOutsideSet = true;
			}
			if (dialog.cancelOnTouchOutside) {
				dialog.cancel();
			}
		}
	}
	public CancelOnOutsideTouchListener(BottomSheetFragment.BottomSheetDialog dialog) {
		this.dialog = dialog;
	}
}
