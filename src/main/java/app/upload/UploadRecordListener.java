/*
 * Routes an upload-record lookup result to its UploadJob. A found record completes the job's task
 * with the stored url and key, a failure reports the error's message, and a retry asks the job for
 * a new token. Success and error are dropped once the task is cancelled, but retry does not check
 * cancellation. Any other result type is ignored.
 */
package app.upload;

import com.prilanor.android.module.upload.data.UploadRecordRepository;

import h.d.a.d0.upload.UploadListener;

import java.util.Objects;

public final class UploadRecordListener implements UploadRecordRepository.RecordCallback {
    public final UploadManager.UploadJob uploadJob;

    public UploadRecordListener(UploadManager.UploadJob uploadJob) {
        this.uploadJob = uploadJob;
    }

    public final void dispatchEvent(UploadRecordRepository.UploadResult uploadResult) {
        UploadManager.UploadJob uploadJob = this.uploadJob;
        // Throws NullPointerException right away if the listener was built with a null job.
        Objects.requireNonNull(uploadJob);
        if (uploadResult instanceof UploadRecordRepository.UploadResult.RecordFound) {
            UploadRecordRepository.UploadResult.RecordFound recordFound = (UploadRecordRepository.UploadResult.RecordFound) uploadResult;
            UploadListener listener = uploadJob.task;
            if (!listener.cancelled) {
                listener.onSuccess2(recordFound.getUrl(), recordFound.getKey());
            }
        } else if (uploadResult instanceof UploadRecordRepository.UploadResult.Failed) {
            UploadRecordRepository.UploadResult.Failed failed = (UploadRecordRepository.UploadResult.Failed) uploadResult;
            UploadListener listener = uploadJob.task;
            if (!listener.cancelled) {
                listener.onError2(failed.getError().getMessage());
            }
        } else if (uploadResult instanceof UploadRecordRepository.UploadResult.Retry) {
            // Retry skips any stored record and starts over by asking for a new token.
            uploadJob.requestToken();
        }
    }
}
