/*
 * Deferred step that reports a server-side upload failure: when run, it passes the captured
 * ServiceException's raw message to onError2 on the owning callback's repository listener.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.ServiceException;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class UploadServiceErrorTask implements Runnable {
    public final ServiceException serviceError;
    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.UploadCompletedCallback callback = this.owner;
        // getRawMessage is used instead of getMessage, so the service's own error text is
        // forwarded.
        callback.repository.listener.onError2(this.serviceError.getRawMessage());
    }

    public UploadServiceErrorTask(AlibabaRepository.UploadCompletedCallback callback, ServiceException serviceException) {
        this.owner = callback;
        this.serviceError = serviceException;
    }
}
