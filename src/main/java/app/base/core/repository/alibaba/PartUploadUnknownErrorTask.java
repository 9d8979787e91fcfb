/*
 * Deferred step that reports a part-upload failure with no exception to describe it, passing the
 * fixed text "unknown" to onError2 on the repository listener.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadUnknownErrorTask implements Runnable {
    public final AlibabaRepository.PartUploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.repository.listener.onError2("unknown");
    }

    public PartUploadUnknownErrorTask(AlibabaRepository.PartUploadCompletedCallback callback) {
        this.owner = callback;
    }
}
