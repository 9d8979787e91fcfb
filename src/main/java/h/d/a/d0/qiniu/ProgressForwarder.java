/*
 * Implements the method a of j_2: each value it receives is wrapped in a ProgressTask and posted
 * to the repository's event handler, and nothing is posted once the listener is cancelled.
 */
package h.d.a.d0.qiniu;

import com.prilanor.android.repository.qiniu.QiniuRepository;

import h.l.a.d.j_2;

public final class ProgressForwarder implements j_2 {

    public final QiniuRepository repository;

    public ProgressForwarder(QiniuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void a(String key, double total) {
        if (!repository.listener.cancelled) {
            repository.post(new ProgressTask(repository, total));
        }
    }
}
