/*
 * Deferred step that converts uploaded and total byte counts into a fraction and passes it to
 * onProgress2 on the repository's listener, accessed through BaseUploadTask.
 */
package app.base.core.repository.alibaba;

import com.prilanor.android.repository.alibaba.AlibabaRepository;
import h.d.a.d0.upload.BaseUploadTask;

public final class UploadProgressTask implements Runnable {
    public final AlibabaRepository repository;
    public final long total;
    public final long uploaded;

    @Override // java.lang.Runnable
    public final void run() {
        BaseUploadTask baseUploadTask = this.repository;
        long uploaded = this.uploaded;
        // Example: 300 of 1200 bytes gives 0.25; a zero total yields NaN for 0 uploaded or
        // Infinity otherwise.
        baseUploadTask.listener.onProgress2((((float) uploaded) * 1.0f) / ((float) this.total));
    }

    public UploadProgressTask(AlibabaRepository alibabaRepository, long uploaded, long total) {
        this.repository = alibabaRepository;
        this.uploaded = uploaded;
        this.total = total;
    }
}
