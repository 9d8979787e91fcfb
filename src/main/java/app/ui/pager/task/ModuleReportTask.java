/*
 * Shows an error through the pager's MediaModule with a given title and message; unlike
 * ErrorReportTask, no stack trace is involved.
 */
package app.ui.pager.task;

import selnelio.medialib.MediaModule;
import selnelio.medialib.common.base.MediaPagerBase;

import app.pager.PagerFragment;

public final class ModuleReportTask implements Runnable {
    public final MediaPagerBase pager;
    public final String title;
    public final String message;

    public ModuleReportTask(MediaPagerBase mediaPagerBase, String title, String message) {
        this.pager = mediaPagerBase;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The module is cast inline. A null module throws NullPointerException at the showError
        // call, and a module that is not a MediaModule throws ClassCastException.
        PagerFragment fragment = this.pager;
        String title = this.title;
        String message = this.message;
        ((MediaModule) fragment.getModule()).showError(title, message);
    }
}
