package com.selvinor.SelneLio.module.userinfo.widget.personal;

import com.selvinor.SelneLio.model.Muser;

import binding.runtime.ClickAction;

import app.coroutine.ComponentCoroutines;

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
        Muser user = owner.dialog.user;
        if (user != null) {
            // The current block state decides which coroutine runs. A blocked user gets the first
            // one and any other user the second.
            if (user.relation.isBlock) {
                ComponentCoroutines.launch(owner.dialog.getComponent(), null, null, new PersonalMoreDialog$onBlacklist$1(owner.dialog, user, null), 3);
            } else {
                ComponentCoroutines.launch(owner.dialog.getComponent(), null, null, new PersonalMoreDialog$onBlacklist$2(owner.dialog, user, null), 3);
            }
        }
        return null;
    }
}
