/*
 * Looks up a stored upload record that matches a request, using the source file's fingerprint and
 * path, the repository's file type and scene, the request's video start and end times, and its
 * compression hash code. The lookup runs on the thread that runs this task. The result is handed
 * to the callback on the repository's handler thread.
 */
package app.core.common.module.upload.record;

import com.prilanor.android.module.upload.data.UploadRecordRepository;

import h.d.a.d0.upload.FileEntity;
import h.d.a.d0.upload.UploadRecordConfig;
import app.hash.HashUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryRecordTask implements Runnable {
    public final UploadRecordRepository repository;
    public final UploadRecordConfig request;
    public final Function1<UploadRecord, Unit> callback;

    public QueryRecordTask(UploadRecordRepository repository, UploadRecordConfig request, Function1<UploadRecord, Unit> callback) {
        this.repository = repository;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UploadRecordRepository repository = this.repository;
        UploadRecordConfig request = this.request;
        Function1<UploadRecord, Unit> callback = this.callback;
        // The query runs even when the callback is null, so the work of hashing the file is still
        // done.
        final UploadRecordDao dao = repository.database.recordDao();
        String sourceFileMD5 = HashUtils.hashFile(request.getSourceFilePath(), false);
        String sourceFilePath = request.getSourceFilePath();
        FileEntity entity = repository.task;
        // All seven values must match exactly for a row to be returned. If none matches,
        // findRecord returns null, and that null is what the callback receives.
        final UploadRecord record = dao.findRecord(sourceFileMD5, sourceFilePath, entity.fileType, entity.fileScene, request.getVideoStartTime(), request.getVideoEndTime(), request.getCompressParamsHashCode());
        if (null != callback) {
            repository.getHandler().post(() -> {
                callback.invoke(record);
            });
        }
    }
}
