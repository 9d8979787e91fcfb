/*
 * Builds an upload record from a request config plus the repository's current file type and scene,
 * and inserts it through the DAO on the thread that runs this task. If a callback was given, it is
 * posted to the repository's handler after the insert returns, so the caller is told on the
 * handler's thread.
 */
package app.core.common.module.upload.record;

import com.prilanor.android.module.upload.data.UploadRecordRepository;

import h.d.a.d0.upload.UploadRecordConfig;
import app.hash.HashUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InsertRecordTask implements Runnable {
    public final UploadRecordRepository repository;
    public final UploadRecordConfig request;
    public final String url;
    public final String key;
    public final Function0<Unit> callback;

    public InsertRecordTask(UploadRecordRepository repository, UploadRecordConfig request, String url, String key, Function0<Unit> callback) {
        this.repository = repository;
        this.request = request;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UploadRecordRepository repository = this.repository;
        UploadRecordConfig request = this.request;
        String url = this.url;
        String key = this.key;
        final Function0<Unit> callback = this.callback;
        // The id is left null, so the DAO binds NULL for it. The fingerprint is taken from the
        // source path with the same second argument QueryRecordTask uses, so a later query built
        // from an equal request can match this row.
        final UploadRecord record = new UploadRecord(null, HashUtils.hashFile(request.getSourceFilePath(), false), request.getSourceFilePath(), repository.task.fileType, repository.task.fileScene, request.getVideoStartTime(), request.getVideoEndTime(), request.getCompressParamsHashCode(), url, key);
        repository.database.recordDao().insert(record);
        // With a null callback the insert still runs; nothing is posted.
        if (null != callback) {
            repository.getHandler().post(() -> {
                callback.invoke();
            });
        }
    }
}
