/*
 * A Runnable posted by verifyState when the task has no config; it reports a fixed error through
 * the listener's onError2.
 */
package h.d.a.d0.upload;

public final class NoConfigErrorTask implements Runnable {

    public final BaseUploadTask task;

    public NoConfigErrorTask(BaseUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onError2("配置不存在");
    }
}
