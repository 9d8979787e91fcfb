/*
 * Receives OSS SDK progress reports for a put-object request and forwards each one as an
 * UploadProgressTask through the repository's post method. Nothing is posted once the repository's
 * listener is flagged cancelled.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class PartUploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    public final AlibabaRepository repository;

    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public final void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        AlibabaRepository alibabaRepository = this.repository;
        // The flag is read at report time, so a task posted just before cancellation can still run
        // afterwards.
        if (!alibabaRepository.listener.cancelled) {
            alibabaRepository.post(new UploadProgressTask(alibabaRepository, currentSize, totalSize));
        }
    }

    public PartUploadProgressCallback(AlibabaRepository alibabaRepository) {
        this.repository = alibabaRepository;
    }
}
