/*
 * Wraps an IMakerClient and reposts each of its five callbacks to a Handler on the main looper.
 * The wrapped client therefore runs on the main thread, in posting order, whatever thread reported
 * the event.
 */
package selnelio.venus.helper;

import android.os.Handler;
import android.os.Looper;
import selnelio.venus.encoder.IMakerClient;

/**
 * @brief 保证运行在主线程中回调函数
 */
public final class MakerAgent implements IMakerClient {
    private IMakerClient client;
    private Handler handler;

    public MakerAgent(IMakerClient client) {
        this.client = client;
        // Bound to the main looper explicitly, so the agent can be built on any thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void makeCanceled() {
        handler.post(()->{
            client.makeCanceled();
        });
    }

    @Override
    public final void makeCompleted(final String outputFile) {
        handler.post(()->{
            client.makeCompleted(outputFile);
        });
    }

    @Override
    public final void makeException(final Exception exception) {
        handler.post(()->{
            client.makeException(exception);
        });
    }

    @Override
    public final void makeProgress(final double completedRate) {
        handler.post(()->{
            client.makeProgress(completedRate);
        });
    }

    @Override
    public final void makeStarted() {
        handler.post(()->{
            client.makeStarted();
        });
    }
}
