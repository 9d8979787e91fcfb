package app.account.edit;

import android.view.View;

import com.prilanor.android.module.account.edit.EditUserInfoHomePager;

/**
 * Skip of the complete-info page: forwards clicks to the pager's onRegisteredSuccess, which leaves
 * the sign-up flow for the last recorded screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final EditUserInfoHomePager pager;

    public BackClickListener(EditUserInfoHomePager editUserInfoHomePager) {
        this.pager = editUserInfoHomePager;
    }

    @Override
    public final void onClick(View view) {
        EditUserInfoHomePager pager = this.pager;
        pager.onRegisteredSuccess();
    }
}
