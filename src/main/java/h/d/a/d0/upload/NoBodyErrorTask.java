/*
 * A Runnable that verifyState posts when summit received no entity; it reports a fixed error
 * through the listener's onError2.
 */
package h.d.a.d0.upload;

public final class NoBodyErrorTask implements Runnable {

    public final BaseUploadTask task;

    public NoBodyErrorTask(BaseUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onError2("无传输体");
    }
}
