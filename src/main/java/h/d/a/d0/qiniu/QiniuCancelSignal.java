/*
 * Implements isCancelled of h_2 by returning true when either the listener is marked cancelled,
 * for example by the timeout check, or the task's own cancel() has set canceled.
 */
package h.d.a.d0.qiniu;

import com.prilanor.android.repository.qiniu.QiniuRepository;

import h.d.a.d0.upload.BaseUploadTask;
import h.l.a.d.h_2;

public final class QiniuCancelSignal implements h_2 {

    public final QiniuRepository repository;

    public QiniuCancelSignal(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean isCancelled() {
        BaseUploadTask task = repository;
        return task.listener.cancelled || task.canceled;
    }
}
