/*
 * Deferred step that reports an upload failure with no exception attached, passing the fixed text
 * "unknown" to onError2 on the repository listener.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class UploadUnknownErrorTask implements Runnable {
    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.repository.listener.onError2("unknown");
    }

    public UploadUnknownErrorTask(AlibabaRepository.UploadCompletedCallback callback) {
        this.owner = callback;
    }
}
