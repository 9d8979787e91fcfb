/*
 * Deferred step that tells the listener of the owning completion callback's repository that the
 * part upload was canceled, by calling onCanceled2 when it runs.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadCancelTask implements Runnable {
    public final AlibabaRepository.PartUploadCompletedCallback owner;

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.repository.listener.onCanceled2();
    }

    public PartUploadCancelTask(AlibabaRepository.PartUploadCompletedCallback callback) {
        this.owner = callback;
    }
}
