/*
 * Creates an ImportStateDialog on the library activity with its flag set to true, then shows it
 * with the value 2000.
 */
package app.music.library;

import com.prilanor.android.module.music.muxer.widget.ImportStateDialog;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;

public final class ShowImportDialogTask implements Runnable {
    public final MusicLibraryActivity activity;

    public ShowImportDialogTask(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImportStateDialog.create(activity, true).show(2000);
    }
}
