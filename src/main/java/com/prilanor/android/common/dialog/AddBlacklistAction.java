/*
 * Runs once the add-to-blacklist click passes its guard. If the dialog's liveId and userId are
 * both non-empty, it finishes the dialog by default and stores a blacklist request as the finish
 * handler's onFinish, rather than starting that request here.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.common.live.request.callback.BlacklistTask;
import app.pager.DialogPage;
import app.pager.FinishRunnable;
import app.pager.PagerComponent;

public class AddBlacklistAction extends ClickAction {
    public final AddBlacklistClickListener outer;

    public AddBlacklistAction(AddBlacklistClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    @Override
    public Object execute() {
        LiveUserManageDialog dialog = this.outer.dialog;
        // When canAddBlack is true, LiveUserManageDialog$requestBlack$1 is attached, built with
        // the pager and 0L; otherwise BlacklistTask is attached. If either ID is empty, neither
        // branch calls finishDefault, so the dialog stays open.
        if (dialog.canAddBlack) {
            if (dialog.liveId.length() > 0 && dialog.userId.length() > 0) {
                PagerComponent pager = dialog.getPager();
                DialogPage.FinishHandler pending = dialog.finishDefault();
                LiveUserManageDialog$requestBlack$1 request = new LiveUserManageDialog$requestBlack$1(dialog, pager, 0L);
                pending.onFinish = new FinishRunnable(pending, request);
            }
        } else if (dialog.liveId.length() > 0 && dialog.userId.length() > 0) {
            PagerComponent pager = dialog.getPager();
            DialogPage.FinishHandler pending = dialog.finishDefault();
            BlacklistTask task = new BlacklistTask(dialog, pager);
            pending.onFinish = new FinishRunnable(pending, task);
        }
        return null;
    }
}
