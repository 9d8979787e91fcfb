/*
 * Drives the preview and the export of a sticker video, running all VideoSticking drawer work on
 * one handler thread created in the constructor. Public methods wrap their work in invoke, so
 * calls from other threads are queued in order on that thread. Preview is a loop that posts itself
 * again: refreshNextFrame posts drawNextFrame and then itself while playing is true and the drawer
 * has frames. pause and suspend clear the flag, so the loop stops at its next check. resume must
 * supply a surface before start or play, because startPreview only logs an error when the drawer
 * has no render surface.
 */
package selnelio.venus.vision.stick;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.vision.VideoSticking;

public class StickingVideoMaker {
    private static final String TAG = "StickVideoMaker";

    /**
     * Volatile because pause and suspend write it from the caller's thread while the preview loop
     * reads it on the handler thread.
     */
    private volatile boolean playing;

    private Handler handler;
    private StickingModel model;
    private VideoSticking drawer;

    private StickingVideoCallback callback;

    // on handler queue
    private void drawNextFrame() {
        // For a delayed frame the thread blocks for the gap between the frame's presentation time
        // and now before displaying it. Otherwise the frame is drawn at once and its time becomes
        // the new start timestamp.
        if (drawer.isDelayedFrame()) {
            drawer.refresh(false);
            long nanoTime = drawer.getPresentationNanos() - System.nanoTime();

            Hand.blockNano(nanoTime);
            drawer.display();
        } else {
            drawer.refresh(true);
            drawer.setStartTimestamp(System.nanoTime());

            if (null != callback)
                callback.onDisplay();
        }
    }

    private void refreshNextFrame() {
        if (playing) {
            if (drawer.hasNextFrame()) {
                // Each frame is a separate message, so tasks queued by invoke can run between
                // frames.
                handler.post(() -> {
                    drawNextFrame();
                    refreshNextFrame();
                });
            } else {
                finishPreview();
            }
        }
    }

    private void finishPreview() {
    }

    // on handler queue
    private void startPreview(boolean timestamp) {
        if (drawer.hasRenderSurface()) {
            playing = true;

            // start passes true and restarts the timestamps, while play passes false and continues
            // from the existing ones.
            if (timestamp)
                drawer.resetStamp();

            drawer.startPreview();
            refreshNextFrame();
        } else {
            Log.e(TAG, "must be setting surface");
        }
    }

    public StickingVideoMaker() {
        playing = false;
        handler = Hand.newHandler(TAG);
        drawer = new VideoSticking();
    }

    public void destroy() {
        // Pending messages are removed first so the teardown is not stuck behind queued preview
        // work; quitSafely runs after drawer.destroy inside the same task.
        handler.removeMessages(0);

        invoke(() -> {
            drawer.destroy();
            handler.getLooper().quitSafely();
        });
    }

    public void invoke(Runnable task) {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    public void makeVideo(@NonNull VideoEncoder encoder) {
        invoke(() -> {
            drawer.resetStamp();

            // Frames are drawn back to back without presentation timing. Each frame is bracketed
            // by frameDrawBegin and frameAvailable, then the drawer is suspended and the encoder
            // is told it is complete.
            while (drawer.hasNextFrame()) {
                encoder.frameDrawBegin();
                drawer.refresh(true);
                encoder.frameAvailable();
            }

            drawer.suspend();
            encoder.frameCompleted(true);
        });
    }

    public void pause() {
        // The flag is cleared on the caller's thread so the preview loop stops even before the
        // onPause task runs.
        playing = false;

        invoke(() -> {
            if (null != callback)
                callback.onPause();
        });
    }

    public void play() {
        invoke(() -> {
            startPreview(false);

            if (null != callback)
                callback.onPlay();
        });
    }

    public void resume(Surface surface, boolean preview) {
        invoke(() -> {
            // When a context can still be created, the first resume creates one on the surface;
            // later calls rebind the existing drawer to the new surface.
            if (drawer.canCreateContext()) {
                drawer.createContext(surface, Hand.isRecordable());
            } else {
                drawer.resume(surface, true, preview);
            }
        });
    }

    public void save(IMakerClient client, String output, int bitrate, String music) {
        // Each save builds a new server that shares this maker's handler thread.
        StickingVideoServer server = new StickingVideoServer(this, handler);
        server.start(client, output, bitrate, music);
    }

    public void setCallback(StickingVideoCallback callback) {
        this.callback = callback;
    }

    public void setImages(String[] images) {
        invoke(() -> drawer.addImages(images));
    }

    public void setSticks(String sticks) {
        invoke(() -> drawer.addSticks(sticks));
    }

    public void start() {
        invoke(() -> {
            startPreview(true);

            if (null != callback)
                callback.onPlay();
        });
    }

    public void suspend() {
        playing = false;
        handler.removeMessages(0);

        invoke(drawer::suspend);
    }
}
