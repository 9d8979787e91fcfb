/*
 * Fails the given UploadTask with a message saying a listener cannot be reused.
 */
package app.upload;

public final class UploadErrorReporter implements Runnable {
    public final UploadTask task;

    public UploadErrorReporter(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void run() {
        this.task.onError2("不能重复使用监听器");
    }
}
