/*
 * Deferred step that tells the listener of the owning upload callback's repository that the upload
 * was canceled, by calling onCanceled2 when it runs.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class UploadCancelTask implements Runnable {
    public final AlibabaRepository.UploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.repository.listener.onCanceled2();
    }

    public UploadCancelTask(AlibabaRepository.UploadCompletedCallback callback) {
        this.owner = callback;
    }
}
