/*
 * On click, asks the dialog's account API for the current account of its component, passing a new
 * AccountInfoCallback that refreshes the same dialog.
 */
package app.face.pay;

import android.view.View;

import com.prilanor.android.module.face.dialog.FaceTplPayDialog;

public final class PayClickListener implements View.OnClickListener {

    public final FaceTplPayDialog dialog;

    public PayClickListener(FaceTplPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.accountAPI.getAccount(this.dialog.mComponent, new AccountInfoCallback(this.dialog));
    }
}
