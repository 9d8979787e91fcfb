/*
 * Closes the fragment's import progress dialog on the UI thread; MuxerImportTask posts it once
 * demuxing completes.
 */
package music.list.task;

public final class DismissImportDialogTask implements Runnable {
    public final MuxerImportTask owner;

    public DismissImportDialogTask(MuxerImportTask owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {
        owner.fragment.importDialog.dismiss();
    }


}
