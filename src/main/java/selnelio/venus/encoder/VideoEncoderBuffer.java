/*
 * Connects a renderer to an I420 encoder through an ImageReader. start hands the reader's surface
 * to the renderer, and each image the reader produces is passed to the encoder on a dedicated
 * handler thread. The renderer's calls pace production: frameDrawBegin calls mutex.close,
 * frameAvailable calls mutex.block, and onImageAvailable calls mutex.open only after the image is
 * handed over and closed. With the hardware encoder that callback can also stall while too many
 * frames are waiting. frameCompleted finishes the encoder and shuts down the thread and reader.
 */
package selnelio.venus.encoder;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.helper.Mutex;
import selnelio.venus.voice.AudioSource;

/**
 *
 * <pre>
 *     通过 ImageReader 接收渲染出的画面，交由硬件或软件编码器编码
 *     硬件编码时，若待编码帧积压过多，则等待编码器消费后再继续
 * </pre>
 *
 */
public final class VideoEncoderBuffer implements VideoEncoder {
    private final VideoEncoderI420 encoder;
    private final ImageReader reader;
    private final VideoRenderer renderer;
    private final Handler handler;
    private final Mutex mutex = new Mutex();
    private int frameIndex;
    private long timeStart = 0;
    private boolean start = false;
    /**
     * Set before the back-pressure wait and cleared from the encoder's NotFrameCallback; it is
     * volatile so the polling loop sees the change.
     */
    private volatile boolean wait_thread = false;

    public VideoEncoderBuffer(@NonNull IMakerClient clientAgent, @NonNull VideoRenderer renderer,
                              @NonNull VideoSettings settings, @NonNull String outper) {
        this.renderer = renderer;
        this.handler = Hand.newHandler("VideoEncoder");
        /**
         * 按配置选择硬件或软件编码器
         */
        VideoEncoderI420 encoderCore = settings.colorFormat > 0 && settings.isHardwareCodec ?
                new VideoEncoderHardware(clientAgent, settings, outper) :
                new VideoEncoderSoftware(clientAgent, settings, outper);
        // The hardware encoder is used only when colorFormat is positive and isHardwareCodec is
        // true; otherwise the software encoder is used.
        this.encoder = encoderCore;
        this.reader = settings.videoSize.createImageReader(1, 1);
        timeStart = System.currentTimeMillis();
        /*配置编码器回调信息*/
        if (encoder instanceof VideoEncoderHardware) {
            ((VideoEncoderHardware) encoder).setNotFrameCallback(new VideoEncoderHardware.NotFrameCallback() {
                @Override
                public void onNotFrameEnCode() {
                    // Ends waitThread's polling once the hardware encoder calls onNotFrameEnCode.
                    if (wait_thread)
                        wait_thread = false;
                }
            });
        }

    }


    @Override
    public void setVideoDuration(double videoDuration) {
        this.encoder.setVideoDuration(videoDuration);
    }

    @Override
    public void setVideoDefinition(float videoDefinition) {
        this.encoder.setVideoDefinition(videoDefinition);
    }

    @Override
    public void setVideoFrameRate(int videoFrameRate) {
        this.encoder.setVideoFrameRate(videoFrameRate);
    }


    @Override
    public void setAudioSource(@Nullable AudioSource audioSource) {
        this.encoder.setAudioSource(audioSource);
    }

    @Override
    public void setOrientationHint(int orientationHint) {
        this.encoder.setOrientationHint(orientationHint);
    }

    @Override
    public void frameAvailable() {
        mutex.block();
    }

    @Override
    public void frameError(Exception error) {
        encoder.onFrameError(error);
    }

    @Override
    public void frameCompleted(boolean abort) {
        // Posted so it runs after image callbacks already queued on the same thread. quitSafely
        // stops the looper after the messages already due, and the reader is closed within this
        // same message.
        handler.post(() -> {
            LogTracker.log("VideoEncoderBuffer frameCompleted, frameIndex = " + frameIndex);
            Log.e("VideoEncoderBuffer", " frameCompleted, frameIndex = " + frameIndex);
            encoder.onFrameCompleted(abort);
            handler.getLooper().quitSafely();
            reader.close();
            long offset = System.currentTimeMillis();
            // Milliseconds since this object was constructed.
            Log.e("VideoEncoderBuffer", "Video Encode Consume Time: " + (offset - timeStart));
        });
    }

    @Override
    public void frameDrawBegin() {
        mutex.close();
    }

    private void onImageAvailable(ImageReader reader) {
        if (!start) {
            LogTracker.log("VideoEncoderBuffer start");
            start = true;
        }
        Image image = reader.acquireNextImage();
        encoder.onImageAvailable(image);
        // Hardware only: this thread may block here before the image is closed and the mutex
        // reopened, which holds back the next frame until the wait ends.
        if (encoder instanceof VideoEncoderHardware) {
            waitThread();
        }
        image.close();
        // 至此 mutex 可以重新打通
        mutex.open();
        // frameIndex is passed before the increment, so the first frame reported is 0.
        encoder.onFrameAvailable(frameIndex);
        frameIndex++;
    }


    @Override
    public void start() {
        // Every step runs on the handler thread. The encoder starts first, and the listener is
        // bound to the same handler, so image callbacks are serialized with frameCompleted. Only
        // then does the renderer get the surface.
        handler.post(() -> {
            Log.e("VideoEncoderBuffer", " start() ");
            encoder.start();
            reader.setOnImageAvailableListener(reader -> onImageAvailable(reader), handler);
            renderer.createGLRenderer(reader.getSurface());
        });
    }


    private void waitThread() {
        // Waits only when more than 15 frames are held and more than 10 are unencoded, for example
        // 16 and 11, polling every 100 ms with no time limit.
        if (((VideoEncoderHardware) encoder).getListSize() > 15 && ((VideoEncoderHardware) encoder).getCountDataNotEnCode() > 10) {
            wait_thread = true;
            while (wait_thread) {
                sleep(100);
            }
        }
    }

    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
            // An interrupted sleep is only printed; the polling loop keeps running.
            e.printStackTrace();
        }
    }

}
