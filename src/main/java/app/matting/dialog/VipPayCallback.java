/*
 * Value callback for the end of a VIP purchase: it clears the paying flag, reports a successful
 * payment to the dialog's listener, refreshes the dialog, then drains its queue of pending tasks.
 */
package app.matting.dialog;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.common.matting.MattingDialog;

public final class VipPayCallback implements ValueCallback {
    public final MattingDialog dialog;

    public VipPayCallback(MattingDialog mattingDialog) {
        this.dialog = mattingDialog;
    }

    @Override
    public final void onComplete(Object obj) {
        MattingDialog mattingDialog = this.dialog;
        mattingDialog.paying = false;
        // The result must be a Boolean; EFFECT_SEGMENT_TOP is sent only on true with a listener
        // set.
        if (((Boolean) obj).booleanValue() && mattingDialog.callback != null) {
            mattingDialog.callback.onAction(MattingDialog.Action.EFFECT_SEGMENT_TOP);
        }
        mattingDialog.refreshState(true);
        // Tasks are taken from the front and run in order; any a task adds are run too.
        while (!mattingDialog.pendingTasks.isEmpty()) {
            ((Runnable) mattingDialog.pendingTasks.remove(0)).run();
        }
    }
}
