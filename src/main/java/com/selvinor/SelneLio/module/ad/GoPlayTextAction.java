/*
 * goPlay step for the tv_start_play text. It posts the home_ExcitationAD_watch event and sets a
 * RewardDialogCallback on the ad manager when one exists. It then always dismisses the dialog.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.MethodExecutor;

import app.list.index.RewardDialogCallback;

public class GoPlayTextAction extends MethodExecutor {

    public final GoPlayTextListener listener;

    public GoPlayTextAction(GoPlayTextListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        AdRewardAllowDialog target = listener.dialog;
        target.postEvent("home_ExcitationAD_watch", null);
        if (target.manager != null) {
            //观看广告
            target.manager.setListener(new RewardDialogCallback(target));
        }
        target.dismiss();
        return null;
    }
}
