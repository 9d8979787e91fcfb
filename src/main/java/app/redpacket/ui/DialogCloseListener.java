/*
 * Closes the red-packet dialog by finishing the controller's component when the close view is
 * tapped.
 */
package app.redpacket.ui;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final RedPacketEnterController dialog;

    public DialogCloseListener(RedPacketEnterController dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.component.finish();
    }
}
