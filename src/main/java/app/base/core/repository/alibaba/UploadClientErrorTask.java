/*
 * Deferred step that reports a client-side upload failure: when run, it passes the captured
 * ClientException's message to onError2 on the listener of the owning callback's repository.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.ClientException;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class UploadClientErrorTask implements Runnable {
    public final ClientException clientError;
    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.UploadCompletedCallback callback = this.owner;
        // getMessage() may be null, in which case the listener receives null.
        callback.repository.listener.onError2(this.clientError.getMessage());
    }

    public UploadClientErrorTask(AlibabaRepository.UploadCompletedCallback callback, ClientException clientException) {
        this.owner = callback;
        this.clientError = clientException;
    }
}
