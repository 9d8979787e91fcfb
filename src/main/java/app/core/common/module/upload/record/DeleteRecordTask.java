/*
 * Deletes one upload record through the repository's DAO on the thread that runs this task. If a
 * callback was given, it is then posted to the repository's handler, so it runs on that handler's
 * thread only after the delete has returned.
 */
package app.core.common.module.upload.record;

import com.prilanor.android.module.upload.data.UploadRecordRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteRecordTask implements Runnable {
    public final UploadRecordRepository repository;
    public final UploadRecord record;
    public final Function0<Unit> callback;

    public DeleteRecordTask(UploadRecordRepository repository, UploadRecord record, Function0<Unit> callback) {
        this.repository = repository;
        this.record = record;
        this.callback = callback;
    }

    @Override
    public final void run() {
        UploadRecordRepository repository = this.repository;
        UploadRecord record = this.record;
        final Function0<Unit> callback = this.callback;
        repository.database.recordDao().delete(record);
        // A null callback only skips the notification; the delete has already happened by this
        // point.
        if (null != callback) {
            repository.getHandler().post(() -> {
                callback.invoke();
            });
        }
    }
}
