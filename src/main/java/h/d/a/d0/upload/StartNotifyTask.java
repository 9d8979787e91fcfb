/*
 * A Runnable that calls the listener's onStart2; summit posts it right after upload() returns.
 */
package h.d.a.d0.upload;

public final class StartNotifyTask implements Runnable {

    public final BaseUploadTask task;

    public StartNotifyTask(BaseUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onStart2();
    }
}
