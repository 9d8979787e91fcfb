/*
 * Renders a video, images and a transform through native drawing into an encoder buffer. addVideo
 * wraps textures[0] in a SurfaceTexture, and setSurface is the only place here that passes that
 * array to a texture-creating helper, so setSurface comes first. start decodes on a new thread.
 * The SurfaceTexture listener latches each decoded frame, draws it natively between the writer's
 * begin and available calls, and opens the mutex that the decode loop passes to nextFrame.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.encoder.VideoEncoderBuffer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;

public final class PosterEngine extends NativeObject implements VideoReaderConsumerSync {
    private final Mutex mutex;
    private final int[] textures;

    private String filepath;
    private VideoEncoderBuffer writer;
    private SurfaceTexture texture;
    /**
     * volatile so that a cancel call from another thread is seen by the decode loop on the render
     * thread.
     */
    private volatile boolean isWorking;

    // ---------------------------------------------------------------------------------------------

    public PosterEngine(@NonNull VideoEncoderBuffer encoder, int width, int height) {
        // A one-element array, so the texture name can be created and deleted through helpers that
        // take an array.
        textures = new int[1];
        mutex = new Mutex();

        writer = encoder;
        // native create
        native_create(width, height);
    }

    public native void addImage(@NonNull Bitmap bitmap);

    private void renderInternal() throws Exception {
        final MediaCodec.BufferInfo frame = new MediaCodec.BufferInfo();
        final VideoReaderSync video = new VideoReaderSync(this, filepath);
        try {
            video.createWithTexture(texture);

            while (isWorking && video.hasNextFrame()) {
                video.nextFrame(mutex, frame);
            }
        } finally {
            video.destroy();
        }
        Hand.blockMillis(33L);
        // Receives isWorking, so a cancelled run reports false and a run that reached the last
        // frame reports true.
        writer.frameCompleted(isWorking);
    }

    public void addVideo(@NonNull String filepath, int width, int height) {
        setVideoSize(width, height);
        this.filepath = Hand.pathAt(filepath);
        texture = new SurfaceTexture(textures[0]);
        texture.setDefaultBufferSize(width, height);
        texture.setOnFrameAvailableListener(st -> {
            // updateTexImage must run first, so that drawFrame samples the newest frame and
            // getTimestamp belongs to it. The mutex opens only after the writer has been told the
            // frame is available.
            st.updateTexImage();
            writer.frameDrawBegin();
            drawFrame(textures[0], st.getTimestamp());
            writer.frameAvailable();
            mutex.open();
        });
    }

    public void cancel() {
        isWorking = false;
    }

    @Override
    public void destroy() {
        Hand.deleteTexture(textures);
        // texture is null when addVideo never ran.
        if (texture != null) {
            texture.release();
            texture = null;
        }

        native_destroy();
    }

    public native void transform(float ox, float oy,
                                 float angle,
                                 float sx, float sy,
                                 float anchorX, float anchorY);

    public void setSurface(@NonNull Surface surface) {
        // A Looper exists only on threads that prepared one, such as a HandlerThread; any other
        // thread gets an exception.
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("must be call it in Handler Thread");
        }

        native_setSurface(surface, Hand.isRecordable());
        Hand.createAndroidTexture(textures);
    }

    public void start() {
        // Set before the thread starts, so the decode loop does not exit immediately.
        isWorking = true;
        Thread thread = new Thread(() -> {
            // Priority 0 is the default thread priority on Android.
            android.os.Process.setThreadPriority(0);
            try {
                renderInternal();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed run reports through frameError instead of frameCompleted.
                writer.frameError(e);
            }
        });
        thread.start();
    }

    // ---------------------------------------------------------------------------------------------

    private native void drawFrame(int texture, long timestamp);

    private native void native_create(int width, int height);

    private native void native_destroy();

    private native void native_setSurface(Surface surface, boolean recordable);

    private native void setVideoSize(int w, int h);

    // ---------------------------------------------------------------------------------------------
    @Override
    public void onVideoReleased() {
        // NOOP
    }

    /**
     * Sizes reported by the reader are ignored; the video size comes from addVideo through
     * setVideoSize.
     */
    @Override
    public void onVideoBufferSizeTaken(int width, int height) {
        // NOOP
    }

    @Override
    public void onVideoSizeTaken(int videoW, int videoH, int sampleAspectRatio) {
        // NOOP
    }
}
