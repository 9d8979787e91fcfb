/*
 * Closes a BaseDialog when run, but only if onRequestClose(1) returns true, which lets the dialog
 * refuse to close.
 */
package app.dialog;

public final class DismissRunnable implements Runnable {
	public final BaseDialog dialog;
	@Override
	public final void run() {
		BaseDialog dialog = this.dialog;
		if (dialog.onRequestClose(1)) {
			dialog.performDismiss();
		}
	}
	public DismissRunnable(BaseDialog dialog) {
		this.dialog = dialog;
	}
}
