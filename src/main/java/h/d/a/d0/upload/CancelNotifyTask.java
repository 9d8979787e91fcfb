package h.d.a.d0.upload;

/**
 * Posted by cancel(). The listener's cancel() runs onCanceled2 only while it is not already
 * cancelled.
 */
public final class CancelNotifyTask implements Runnable {

    public final BaseUploadTask task;

    public CancelNotifyTask(BaseUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.cancel();
    }
}
