package com.selvinor.SelneLio.module.userinfo.widget.personal;

import com.selvinor.SelneLio.model.Muser;

import binding.runtime.ClickAction;


class BlacklistAction extends ClickAction {
    final BlacklistClick owner;

    BlacklistAction(BlacklistClick owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        // The dialog is dismissed before the user check, so a click with no user just closes it.
        owner.dialog.dismiss();
        Muser user = owner.dialog.getUser();
        if (user != null) {
            // A blocked user is removed from the blacklist, any other user is added.
            owner.dialog.onBlacklist(user);
        }
        return null;
    }
}
