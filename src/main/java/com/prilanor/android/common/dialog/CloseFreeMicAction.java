/*
 * Click action for the room manager dialog's tvCloseFreeMic view. It takes the handler returned by
 * the dialog's finishDefault() and sets that handler's onFinish to a runnable wrapping a
 * FreeMicCallback built from the dialog and its pager.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;
import app.pager.PageHost;

public class CloseFreeMicAction extends ClickAction {
    public final CloseFreeMicClickListener listener;

    public CloseFreeMicAction(final CloseFreeMicClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        final LiveRoomManagerDialog dialog = listener.dialog;
        // The pager is read before finishDefault() runs, and that reference is what the callback
        // receives.
        final PageHost pager = dialog.getPager();
        final DialogPage.FinishHandler dispatchBuilder = dialog.finishDefault();
        final FreeMicCallback callback = new FreeMicCallback(dialog, pager);
        dispatchBuilder.onFinish = new FinishRunnable(dispatchBuilder, callback);
        return null;
    }
}
