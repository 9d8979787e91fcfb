/*
 * Deferred step that reports a finished part upload: when run, it calls onSuccess2 on the
 * repository listener with the URL and key from the repository's config.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadSuccessTask implements Runnable {
    public final AlibabaRepository.PartUploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.PartUploadCompletedCallback callback = this.owner;
        // Both values are read from config when the task runs, not when it is built.
        callback.repository.listener.onSuccess2(callback.repository.config.getUrl(), this.owner.repository.config.getKey());
    }

    public PartUploadSuccessTask(AlibabaRepository.PartUploadCompletedCallback callback) {
        this.owner = callback;
    }
}
