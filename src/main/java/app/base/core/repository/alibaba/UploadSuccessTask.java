/*
 * Deferred step that reports a finished upload by calling onSuccess2 on the repository listener
 * with the URL and key taken from the repository's config.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class UploadSuccessTask implements Runnable {
    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        AlibabaRepository.UploadCompletedCallback callback = this.owner;
        // URL and key come from config at run time, not at construction.
        callback.repository.listener.onSuccess2(callback.repository.config.getUrl(), this.owner.repository.config.getKey());
    }

    public UploadSuccessTask(AlibabaRepository.UploadCompletedCallback callback) {
        this.owner = callback;
    }
}
