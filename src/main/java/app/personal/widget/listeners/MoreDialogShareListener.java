/*
 * Handles the more-dialog's share entry by closing the dialog and opening a community share dialog
 * for the user held in the view model.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.community.CommunityShareDialog;
import com.prilanor.android.module.personal.widget.PersonalMoreDialog;
import com.prilanor.android.module.personal.widget.PersonalMoreDialog$share$1;
import com.selvinor.SelneLio.model.Muser;

import app.community.share.ShareSource;

public final class MoreDialogShareListener implements View.OnClickListener {
    public final PersonalMoreDialog dialog;

    public MoreDialogShareListener(PersonalMoreDialog personalMoreDialog) {
        this.dialog = personalMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        PersonalMoreDialog dialog = this.dialog;
        dialog.dismiss();
        Muser value = dialog.getViewModel().userInfo.getValue();
        // If userInfo holds no user, the click ends after the dismissal. Otherwise the same user
        // feeds both the UserShareSource and the share callback.
        if (value != null) {
            new CommunityShareDialog(dialog.getComponent(), new ShareSource.UserShareSource(value),
                    new PersonalMoreDialog$share$1(value)).show();
        }
    }
}
