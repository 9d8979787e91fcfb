/*
 * Applies an alignment to the alert dialog's main message view when run, choosing a gravity from
 * the alignment's position in its enum.
 */
package app.orientation;

import android.view.Gravity;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.text.Alignment;

public final class DialogAlignRunnable implements Runnable {
    public final CommonAlertDialog dialog;
    public final Alignment alignment;

    public DialogAlignRunnable(CommonAlertDialog dialog, Alignment alignment) {
        this.dialog = dialog;
        this.alignment = alignment;
    }

    @Override
    public final void run() {
        // Ordinal 0 gives START, ordinal 2 gives END, and every other ordinal, including 1, gives
        // CENTER. Reordering the enum's constants changes this mapping.
        int ordinal = alignment.ordinal();
        if (ordinal != 0) {
            if (ordinal != 2) {
                dialog.majorMessageView.setGravity(Gravity.CENTER);
            } else {
                dialog.majorMessageView.setGravity(Gravity.END);
            }
        } else {
            dialog.majorMessageView.setGravity(Gravity.START);
        }
    }
}
