package app.account.edit;

import android.view.View;

import com.prilanor.android.module.account.edit.EditUserInfoHomePager;

/**
 * Forwards clicks to the pager's onBackClicked, so the pager decides what back does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final EditUserInfoHomePager pager;

    public BackClickListener(EditUserInfoHomePager editUserInfoHomePager) {
        this.pager = editUserInfoHomePager;
    }

    @Override
    public final void onClick(View view) {
        EditUserInfoHomePager pager = this.pager;
        pager.onBackClicked();
    }
}
