/*
 * A Runnable that ends an upload as a failure by passing the exception's localized message to the
 * listener's onError2 on whatever handler it is posted to.
 */
package h.d.a.d0.qiniu;

import h.d.a.d0.upload.UploadListener;

import java.io.IOException;

public final class ErrorTask implements Runnable {

    public final UploadListener listener;

    public final IOException exception;

    public ErrorTask(UploadListener listener, IOException exception) {
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final void run() {
        listener.onError2(exception.getLocalizedMessage());
    }
}
