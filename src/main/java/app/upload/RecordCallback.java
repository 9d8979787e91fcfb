/*
 * Stores each upload event of one UploadJob in that job's record repository. When the job has a
 * repository and its task carries a record config, the event name and data go into a
 * PutUploadRecordCallback, which a QueryRecordTask runs on ThreadPools.
 */
package app.upload;

import androidx.annotation.NonNull;

import com.prilanor.android.module.upload.data.UploadRecordRepository;
import com.prilanor.android.module.upload.data.PutUploadRecordCallback;

import app.player.task.ThreadPools;
import h.d.a.d0.upload.UploadCallbackBase;
import h.d.a.d0.upload.UploadRecordConfig;
import app.core.common.module.upload.record.QueryRecordTask;

public class RecordCallback extends UploadCallbackBase {
    public final UploadManager.UploadJob job;

    public RecordCallback(UploadManager.UploadJob job) {
        super();
        this.job = job;
    }

    @Override
    public void onUploadEvent(@NonNull String eventName, @NonNull String eventData) {
        // The repository is read when each event arrives, so one created by prepare after
        // construction is still used; without one, the event is dropped.
        UploadRecordRepository repository = job.recordRepository;
        if (null != repository) {
            // store the upload record in the background when recording is configured
            PutUploadRecordCallback block = new PutUploadRecordCallback(repository, eventName, eventData);
            UploadRecordConfig recordConfig = repository.task.recordConfig;
            if (null != recordConfig) {
                ThreadPools.execute(new QueryRecordTask(repository, recordConfig, block));
            }
        }
    }
}
