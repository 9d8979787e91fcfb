/*
 * Hides the login dialog's terms popup: any running animation on the view is cleared first, then
 * the view is set to GONE so it no longer takes layout space.
 */
package h.d.a.v.account.login;

import android.view.View;

import com.prilanor.android.module.account.login.DialogLogin;

public final class HideTermsRunnable implements Runnable {
    public final DialogLogin dialog;

    public HideTermsRunnable(DialogLogin dialogLogin) {
        this.dialog = dialogLogin;
    }

    @Override
    public final void run() {
        DialogLogin dialog = this.dialog;
        dialog.termsPop.clearAnimation();
        dialog.termsPop.setVisibility(View.GONE);
    }
}
