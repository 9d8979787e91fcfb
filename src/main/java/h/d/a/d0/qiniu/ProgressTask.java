/*
 * A Runnable posted by ProgressForwarder that hands the stored value to the listener's
 * onProgress2, which also starts the listener if needed and pushes back its 30-second timeout.
 */
package h.d.a.d0.qiniu;

import com.prilanor.android.repository.qiniu.QiniuRepository;

import h.d.a.d0.upload.BaseUploadTask;

public final class ProgressTask implements Runnable {

    public final QiniuRepository repository;

    public final double total;

    public ProgressTask(QiniuRepository repository, double total) {
        this.repository = repository;
        this.total = total;
    }

    @Override
    public final void run() {
        BaseUploadTask task = repository;
        task.listener.onProgress2(total);
    }
}
