/*
 * Runs once the ban-anchor click passes its guard. If both liveId and userId are non-empty, it
 * finishes the dialog by default and attaches a BanAnchorTask, built with the dialog and its
 * pager, as the finish handler's onFinish.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.common.live.request.callback.BanAnchorTask;
import app.pager.DialogPage;
import app.pager.FinishRunnable;
import app.pager.PagerComponent;

public class BanAnchorAction extends ClickAction {
    public final BanAnchorClickListener outer;

    public BanAnchorAction(BanAnchorClickListener listener, String name) {
        super(name);
        this.outer = listener;
    }

    @Override
    public Object execute() {
        LiveUserManageDialog dialog = this.outer.dialog;
        // If either ID is empty, nothing happens at all, and finishDefault is not called.
        if (dialog.liveId.length() > 0 && dialog.userId.length() > 0) {
            PagerComponent pager = dialog.getPager();
            DialogPage.FinishHandler pending = dialog.finishDefault();
            BanAnchorTask task = new BanAnchorTask(dialog, pager);
            pending.onFinish = new FinishRunnable(pending, task);
        }
        return null;
    }
}
