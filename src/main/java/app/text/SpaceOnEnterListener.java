/*
 * Key listener that, when enabled, inserts a space at the EditText's selection start instead of
 * letting Enter take effect.
 */
package app.text;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class SpaceOnEnterListener implements View.OnKeyListener {
    public final boolean insertSpaceOnEnter;
    public final EditText editText;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The space is inserted when the enter key is released
        if (!(this.insertSpaceOnEnter && keyCode == KeyEvent.KEYCODE_ENTER)) return false;
        // Key-down events for Enter are consumed as well, so the EditText sees neither half of the
        // key press; with the flag off, every key passes through.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) return true;
        EditText editText = this.editText;
        editText.getText().insert(editText.getSelectionStart(), " ");
        return true;
    }

    public SpaceOnEnterListener(boolean insertSpaceOnEnter, EditText editText) {
        this.insertSpaceOnEnter = insertSpaceOnEnter;
        this.editText = editText;
    }
}
