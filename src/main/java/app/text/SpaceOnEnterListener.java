package app.text;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * When enabled, Enter puts a space at the cursor and never a newline.
 */
public final class SpaceOnEnterListener implements View.OnKeyListener {
    public final boolean insertSpaceOnEnter;
    public final EditText editText;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 66 is the enter key; the space is inserted when the key is released
        if (!(this.insertSpaceOnEnter && keyCode == 66)) return false;
        // Key-down and repeats are consumed too, so each press adds exactly one space.
        if (keyEvent.getAction() != 1) return true;
        EditText editText = this.editText;
        editText.getText().insert(editText.getSelectionStart(), " ");
        return true;
    }

    public SpaceOnEnterListener(boolean insertSpaceOnEnter, EditText editText) {
        this.insertSpaceOnEnter = insertSpaceOnEnter;
        this.editText = editText;
    }
}
