/*
 * Runnable that writes a fixed string into an edit field and places the caret at its end.
 */
package app.account.bind;

import android.widget.EditText;

public final class EditTextFillRunnable2 implements Runnable {
    public final EditText editText;

    public final String text;

    public EditTextFillRunnable2(EditText editText, String text) {
        this.editText = editText;
        this.text = text;
    }

    @Override
    public final void run() {
        editText.setText(text);
        // text must be non-null, because its length is used as the caret position after the last
        // character.
        editText.setSelection(text.length());
    }
}
