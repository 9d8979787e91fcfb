/*
 * Click action for tvOpenFreeMic. It sets the onFinish of the handler returned by the dialog's
 * finishDefault() to a FinishRunnable wrapping an OpenFreeMicCallback built from the dialog and
 * its pager.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import app.pager.DialogPage;
import app.pager.FinishRunnable;
import app.pager.PageHost;

public class OpenFreeMicAction extends ClickAction {
    public final OpenFreeMicClickListener listener;

    public OpenFreeMicAction(final OpenFreeMicClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {

        LiveRoomManagerDialog dialog = listener.dialog;
        // The pager is read before finishDefault() is called, and that reference goes to the
        // callback.
        PageHost pager = dialog.getPager();
        final DialogPage.FinishHandler builder = dialog.finishDefault();
        OpenFreeMicCallback callback = new OpenFreeMicCallback(dialog, pager);
        builder.onFinish = new FinishRunnable(builder, callback);

        return null;
    }
}
