/*
 * goPlay step for the view_start_play area. It posts the home_ExcitationAD_watch event and, when a
 * manager exists, gives it a RewardDialogCallback for the dialog. It dismisses the dialog in every
 * case.
 */
package com.selvinor.SelneLio.module.ad;

import widget.click.MethodExecutor;

import app.list.index.RewardDialogCallback;

public class GoPlayButtonAction extends MethodExecutor {

    public final GoPlayButtonListener listener;

    public GoPlayButtonAction(GoPlayButtonListener listener, String methodName) {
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
