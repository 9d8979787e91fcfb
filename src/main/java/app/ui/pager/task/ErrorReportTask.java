/*
 * Reports an error through the pager's MediaModule: the exception is converted to its stack-trace
 * text and passed as the first argument of showError, with the message as the second.
 */
package app.ui.pager.task;

import android.util.Log;

import selnelio.medialib.MediaModule;
import selnelio.medialib.common.base.MediaPagerBase;

import app.pager.PagerFragment;

import java.util.Objects;

public final class ErrorReportTask implements Runnable {
    public final MediaPagerBase pager;
    public final Exception error;
    public final String message;

    public ErrorReportTask(MediaPagerBase mediaPagerBase, Exception exc, String message) {
        this.pager = mediaPagerBase;
        this.error = exc;
        this.message = message;
    }

    @Override
    public final void run() {
        PagerFragment fragment = this.pager;
        Exception error = this.error;
        String message = this.message;
        // The cast throws ClassCastException when the module is some other type.
        MediaModule module = (MediaModule) fragment.getModule();
        // requireNonNull makes a pager without a module fail here with NullPointerException before
        // any text is built.
        Objects.requireNonNull(module);
        module.showError(Log.getStackTraceString(error), message);
    }
}
