/*
 * Downloads an image URL into the temp directory for a DraftPresenter unless a download for the
 * current file name is already running. If none is, it generates a new .jpg name, stores it on the
 * presenter, and enqueues the download with an AvatarSaveCallback.
 */
package app.draft.helper;

import com.prilanor.android.module.file.AppFileProvider;

import app.util.strings.StringFormat;
import app.view.common.helper.ViewLoadingUtils;

public final class ImageDownloadTask implements Runnable {
    public final DraftPresenter task;
    public final String url;

    @Override // java.lang.Runnable
    public final void run() {
        DraftPresenter task = this.task;
        String url = this.url;
        String fileRootDirectory = AppFileProvider.get("temp");
        if (!task.getDownloadHelper().getStateByName(fileRootDirectory, task.getContent(), url).isDownloading()) {
            // The name must be stored before enqueueing, because the enqueue call reads it back
            // from the presenter.
            task.setContent(StringFormat.MessageFormatter.appendTimeAndString(new StringBuilder(), ".jpg"));
            Runnable showLoadingDelayedWithDefault = ViewLoadingUtils.showLoadingDelayedWithDefault(task.getComponent(), 400, null);
            task.getDownloadHelper().enqueueSimple(fileRootDirectory, task.getContent(), new AvatarSaveCallback(task, showLoadingDelayedWithDefault), url);
        }
    }

    public ImageDownloadTask(DraftPresenter task, String url) {
        this.task = task;
        this.url = url;
    }
}
