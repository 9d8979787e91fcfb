/*
 * Raw-typed OSS SDK progress callback, so it accepts any request type; it posts a
 * ProgressReportTask with the reported byte counts through the repository, unless the repository's
 * listener is already flagged cancelled.
 */
package app.base.core.repository.alibaba;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.prilanor.android.repository.alibaba.AlibabaRepository;

public final class ProgressCallback implements OSSProgressCallback {
    public final AlibabaRepository repository;

    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public final void onProgress(Object request, long currentSize, long totalSize) {
        AlibabaRepository alibabaRepository = this.repository;
        // Checked per report; a task posted before cancellation may still run later.
        if (!alibabaRepository.listener.cancelled) {
            alibabaRepository.post(new ProgressReportTask(alibabaRepository, currentSize, totalSize));
        }
    }

    public ProgressCallback(AlibabaRepository alibabaRepository) {
        this.repository = alibabaRepository;
    }
}
