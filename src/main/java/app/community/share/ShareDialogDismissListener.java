/*
 * Dismisses the share dialog, captured at construction, whenever the view this listener is
 * attached to is clicked.
 */
package app.community.share;

import android.view.View;

import com.prilanor.android.module.community.CommunityShareDialog;

public final class ShareDialogDismissListener implements View.OnClickListener {

    public final CommunityShareDialog dialog;

    public ShareDialogDismissListener(CommunityShareDialog shareActionDialog) {
        this.dialog = shareActionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
