package com.prilanor.android.camera.ui.item;

import binding.runtime.ClickAction;

public class RefreshUserInfoAction extends ClickAction {
    public final RefreshUserInfoClick click;

    public RefreshUserInfoAction(RefreshUserInfoClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropLockDialog theFragment = this.click.dialog;
        // The account is fetched for the dialog's host activity, with a new
        // RefreshUserInfoCallback as the callback.
        theFragment.getAccountAPI().getAccount(theFragment.getComponent().getTheActivity(),
                new PropLockDialog.RefreshUserInfoCallback(theFragment));
        return null;
    }
}
