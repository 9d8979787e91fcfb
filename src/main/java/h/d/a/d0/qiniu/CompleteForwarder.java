/*
 * Implements the method a of i_2: unless the repository's listener is already cancelled, it wraps
 * the key and result in a ResultDispatcher and posts it to the repository's event handler, so the
 * outcome is reported on that handler's thread rather than the caller's.
 */
package h.d.a.d0.qiniu;

import com.prilanor.android.repository.qiniu.QiniuRepository;

import h.l.a.c.m_2;
import h.l.a.d.i_2;

import org.json.JSONObject;

public final class CompleteForwarder implements i_2 {

    public final QiniuRepository repository;

    public CompleteForwarder(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void a(String key, m_2 result, JSONObject dataJson) {
        if (!repository.listener.cancelled) {
            repository.post(new ResultDispatcher(repository, result, key));
        }
    }
}
