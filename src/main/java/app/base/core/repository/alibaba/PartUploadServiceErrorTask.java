/*
 * Deferred step that reports a server-side failure of a part upload: when run, it hands the
 * captured ServiceException's raw message to onError2 on the owning callback's repository
 * listener.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.ServiceException;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadServiceErrorTask implements Runnable {
    public final ServiceException serviceError;
    public final AlibabaRepository.PartUploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.PartUploadCompletedCallback callback = this.owner;
        // Uses getRawMessage rather than getMessage, so the listener gets the service's own error
        // text.
        callback.repository.listener.onError2(this.serviceError.getRawMessage());
    }

    public PartUploadServiceErrorTask(AlibabaRepository.PartUploadCompletedCallback callback, ServiceException serviceException) {
        this.owner = callback;
        this.serviceError = serviceException;
    }
}
