/*
 * When run, cancels the player's editor, then dismisses the fragment's progress dialog, then
 * writes a debug log line under the "videoEncoding" tag, in that order.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

public final class CancelEncodeTask implements Runnable {
    public final EditFragment fragment;

    public CancelEncodeTask(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.controller.player.editor.cancel();
        this.fragment.getProgressDialog().dismiss();
        this.fragment.logcat.debug("videoEncoding", "user cancel");
    }
}
