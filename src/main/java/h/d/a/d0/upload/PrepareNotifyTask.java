/*
 * A Runnable that delivers onPrepare2 for the given entity. summit posts it before calling
 * upload(), so on the same handler it runs ahead of StartNotifyTask.
 */
package h.d.a.d0.upload;

public final class PrepareNotifyTask implements Runnable {

    public final BaseUploadTask task;

    public final FileEntity entity;

    public PrepareNotifyTask(BaseUploadTask task, FileEntity entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public final void run() {
        task.listener.onPrepare2(entity);
    }
}
