/*
 * Moves focus to an EditText, then asks KeyboardUtils to show the soft keyboard for it using the
 * field's own context.
 */
package app.dialog;

import android.widget.EditText;

import app.handler.KeyboardUtils;

public final class ShowKeyboardRunnable implements Runnable {
	public final EditText editText;
	@Override
	public final void run() {
		EditText editText = this.editText;
		editText.requestFocus();
		KeyboardUtils.showKeyboard(editText.getContext(), editText);
	}
	public ShowKeyboardRunnable(EditText editText) {
		this.editText = editText;
	}
}
