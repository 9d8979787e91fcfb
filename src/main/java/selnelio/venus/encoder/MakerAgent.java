/*
 * Forwards each IMakerClient event to a wrapped client by posting it to a Handler on the main
 * Looper. The client's methods therefore run on the main thread in post order, whichever thread
 * reports them. Every method returns at once, and the progress value, path and exception are
 * captured by the posted lambdas.
 */
package selnelio.venus.encoder;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * 代理类，将视频处理过程中产生的事件抛到主线程中
 */
public final class MakerAgent implements IMakerClient {
    private final Handler handler;

    private final IMakerClient client;

    public MakerAgent(IMakerClient client) {
        this.client = client;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void makeStarted() {
        handler.post(client::makeStarted);
    }

    @Override
    public final void makeProgress(double progress) {
        handler.post(() -> client.makeProgress(progress));
    }

    @Override
    public final void makeCompleted(@NonNull String outFilePath) {
        handler.post(() -> client.makeCompleted(outFilePath));
    }

    @Override
    public final void makeCanceled() {
        handler.post(client::makeCanceled);
    }

    @Override
    public final void makeException(@NonNull Exception e) {
        handler.post(() -> client.makeException(e));
    }
}
