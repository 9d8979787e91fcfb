/*
 * Posted by MuxerImportTask.onError: closes the progress dialog and shows an ImportStateDialog
 * built with the flag false via show(2000).
 */
package music.list.task;

import com.prilanor.android.module.music.muxer.widget.ImportStateDialog;

public final class ShowImportDialogTask implements Runnable {
    public final MuxerImportTask owner;

    public ShowImportDialogTask(MuxerImportTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.importDialog.dismiss();
        ImportStateDialog.create(owner.fragment.getComponent(), false).
                show(2000);
    }
}
