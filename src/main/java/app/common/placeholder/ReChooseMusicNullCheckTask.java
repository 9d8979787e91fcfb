/*
 * Runnable that ReChooseMusicCancelListener registers as the finish action; when run, it calls
 * onDeleteMusic on the dialog's callback.
 */
package app.common.placeholder;

import selnelio.medialib.camera.record.ReChooseMusicDialog;

import java.util.Objects;

public final class ReChooseMusicNullCheckTask implements Runnable {
    public final ReChooseMusicDialog dialog;

    public ReChooseMusicNullCheckTask(ReChooseMusicDialog reChooseMusicDialog) {
        this.dialog = reChooseMusicDialog;
    }

    @Override
    public final void run() {
        ReChooseMusicDialog dialog = this.dialog;
        int i = ReChooseMusicDialog.DIALOG_TYPE;
        // The callback is read at run time, not when the task is built; a null callback makes the
        // task do nothing.
        if (dialog.getCallback() != null) dialog.getCallback().onDeleteMusic();
    }
}
