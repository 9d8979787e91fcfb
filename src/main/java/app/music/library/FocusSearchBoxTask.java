/*
 * Puts focus in the search activity's etEnterBox field and opens the soft keyboard for it. The
 * field is made focusable and given focus before the keyboard is shown.
 */
package app.music.library;

import android.widget.EditText;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.ui.MusicSearchActivity;

import app.handler.KeyboardUtils;

public final class FocusSearchBoxTask implements Runnable {
    public final MusicSearchActivity activity;

    public FocusSearchBoxTask(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((EditText) activity.findViewById(R.id.etEnterBox)).setFocusable(true);
        ((EditText) activity.findViewById(R.id.etEnterBox)).requestFocus();
        KeyboardUtils.showSoftInput(activity, (EditText) activity.findViewById(R.id.etEnterBox));
    }
}
