/*
 * Posted by verifyState when the path check fails; it reads task.entity.filePath only when it runs
 * and reports that path through onError2.
 */
package h.d.a.d0.upload;

public final class FileNotFoundErrorTask implements Runnable {

    public final BaseUploadTask task;

    public FileNotFoundErrorTask(BaseUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.listener.onError2(new StringBuilder("文件不存在, 路径 = ").append(task.entity.filePath).toString());
    }
}
