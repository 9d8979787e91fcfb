/*
 * A Runnable that turns a finished result into a single listener callback on the event handler's
 * thread. On success it reports the URL made by joining the configured host with the key, plus the
 * key itself; otherwise it reports an error message or a cancellation.
 */
package h.d.a.d0.qiniu;

import com.prilanor.android.repository.qiniu.QiniuRepository;

import app.http.core.HttpUtils;
import h.d.a.d0.upload.BaseUploadTask;
import h.l.a.c.m_2;

public final class ResultDispatcher implements Runnable {

    public final QiniuRepository repository;

    public final m_2 result;

    public final String key;

    public ResultDispatcher(QiniuRepository repository, m_2 result, String key) {
        this.repository = repository;
        this.result = result;
        this.key = key;
    }

    @Override
    public final void run() {
        BaseUploadTask task = repository;
        // The branches are tried in this order and only the first that holds calls the listener,
        // so a result that matches several goes to the earliest one.
        if (result.g()) {
            task.listener.onSuccess2(HttpUtils.joinUrl(task.config.getHost(), key), key);
        } else if (result.f()) {
            task.listener.onError2(result.e);
        } else if (result.h()) {
            task.listener.onError2(result.e);
        } else if (result.e()) {
            task.listener.onCanceled2();
        } else if (-3 == result.a_4) {
            // Only this branch sends a fixed message; the other failure branches pass the result's
            // e text through unchanged.
            task.listener.onError2("文件损坏");
        } else {
            task.listener.onError2(result.e);
        }
    }
}
