/*
 * Deferred step that reports a client-side failure of a part upload: when run, it passes the
 * captured ClientException's message to onError2 on the listener of the owning callback's
 * repository.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.ClientException;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadClientErrorTask implements Runnable {
    public final ClientException clientError;
    public final AlibabaRepository.PartUploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.PartUploadCompletedCallback callback = this.owner;
        // Throwable.getMessage() may be null, so the listener can receive a null error text.
        callback.repository.listener.onError2(this.clientError.getMessage());
    }

    public PartUploadClientErrorTask(AlibabaRepository.PartUploadCompletedCallback callback, ClientException clientException) {
        this.owner = callback;
        this.clientError = clientException;
    }
}
