/*
 * Runnable that applies a message to a progress dialog: non-empty text is shown in the message
 * view, while null or empty text hides the view with GONE and leaves its old text in place.
 */
package app.media.ui.overlay;

import android.text.TextUtils;
import android.view.View;

import selnelio.medialib.media.widget.MonkeyProgressDialog;

final class MonkeyMessageRunnable implements Runnable {
    private final MonkeyProgressDialog dialog;
    private final String message;

    MonkeyMessageRunnable(MonkeyProgressDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            dialog.messageView.setVisibility(View.VISIBLE);
            dialog.messageView.setText(message);
        } else {
            dialog.messageView.setVisibility(View.GONE);
        }
    }
}
