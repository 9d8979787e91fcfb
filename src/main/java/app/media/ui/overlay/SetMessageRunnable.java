/*
 * Runnable that sets a progress dialog's message: null or empty text empties the message view and
 * hides it with GONE, any other text is shown.
 */
package app.media.ui.overlay;

import android.text.TextUtils;
import android.view.View;

import selnelio.medialib.media.widget.MediaProgressDialog;

public final class SetMessageRunnable implements Runnable {
    private final MediaProgressDialog dialog;
    private final String message;

    public SetMessageRunnable(MediaProgressDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(message)) {
            // Text is cleared as well as hidden, so the view holds no old message when shown
            // again.
            dialog.messageView.setText("");
            dialog.messageView.setVisibility(View.GONE);
        } else {
            dialog.messageView.setText(message);
            dialog.messageView.setVisibility(View.VISIBLE);
        }
    }
}
