/*
 * Moves focus to the root view of the given edit text when run.
 */
package app.media.ui.overlay;

import selnelio.medialib.media.widget.EditTextNoBack;

public class EditFocusTask implements Runnable {
    public final EditTextNoBack editText;

    public EditFocusTask(final EditTextNoBack editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.getRootView().requestFocus();
    }
}
