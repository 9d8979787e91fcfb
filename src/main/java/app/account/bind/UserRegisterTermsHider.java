/*
 * Runnable that hides the registration screen's terms popup. It first stops any running animation,
 * then removes the popup from layout with GONE.
 */
package app.account.bind;

import android.view.View;

import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;

public final class UserRegisterTermsHider implements Runnable {
    public final UserRegisterActivity activity;

    public UserRegisterTermsHider(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.termsPop.clearAnimation();
        activity.termsPop.setVisibility(View.GONE);
    }
}
