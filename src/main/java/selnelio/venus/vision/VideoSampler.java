/*
 * Re-encodes a slice of a video at a chosen output frame rate. EncoderFactory gets
 * createGLRenderer as a callback that takes a Surface. On the sampler's handler thread, that
 * callback points the resizer at the Surface, wraps a new texture in a SurfaceTexture and calls
 * the subclass's start to feed decoded frames into it. Each frame the SurfaceTexture reports goes
 * through renderFrame, which retimes it and draws it between the encoder's frameDrawBegin and
 * frameAvailable. It then opens the mutex that was shared with start.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

import media.encoder.factory.EncoderFactory;

public abstract class VideoSampler implements VideoReaderConsumerSync {
    public final VideoEncoder encoder;
    public final VideoSection section;
    private final Size2i coordinate;

    private final int[] texIds = new int[1];
    private final Handler handler;
    private final Mutex mutex = new Mutex();
    private SurfaceTexture texture;

    private final VideoResizer resizer;

    /**
     * inFrameIndex counts frames received and outFrameIndex counts frames drawn; the first
     * received frame moves both from zero to one.
     */
    private int inFrameIndex;
    private int outFrameIndex;
    private long startTimestamp;

    private int inFrameRate;
    private int outFrameRate;
    private long frameInterval;

    public VideoSampler(
            IMakerClient client,
            VideoSection section,
            Size2i coordinate,
            Size2i encodeSize,
            String outPath,
            int outFrameRate) {

        this.section = section;
        this.coordinate = coordinate;
        this.handler = Hand.newHandler("VideoSampler");
        this.encoder = EncoderFactory.create(client, this::createGLRenderer, encodeSize, outPath);

        this.resizer = new VideoResizer(section.scaleMode);
        this.inFrameRate = section.mediaInfo.frameRate;
        this.outFrameRate = outFrameRate;
        // SurfaceTexture timestamps are in nanoseconds, so at 30 fps this gives 1,000,000,000 / 30
        // = 33,333,333; an outFrameRate of zero throws ArithmeticException here.
        this.frameInterval = 1000000000L / outFrameRate;
        section.normalize();

        Log.e("VideoSampler", String.format("inFrameRate: %d, outFrameRate: %d", inFrameRate, outFrameRate));
    }

    /**
     * The resizer is configured and submitted before start is called, so decoding only begins once
     * drawing is ready; onVideoReleased tears these objects down on the same handler thread.
     */
    private void createGLRenderer(Surface surface) {
        handler.post(() -> {
            LogTracker.log("VideoSampler createGLRenderer");
            LogTracker.log("VideoSampler section = " + section.toString());

            this.resizer.setSurface(surface, false, Hand.isRecordable());
            Hand.createAndroidTexture(texIds);
            this.resizer.setTextureId(texIds[0]);
            this.resizer.setVideoSize(
                    section.mediaInfo.width,
                    section.mediaInfo.height,
                    section.mediaInfo.rotation);
            this.resizer.setCoordinate(coordinate.width, coordinate.height);
            this.resizer.setVideoTransform(
                    section.offsetX,
                    section.offsetY,
                    section.scale,
                    section.scale,
                    section.angle);
            this.texture = new SurfaceTexture(texIds[0]);
            this.texture.setDefaultBufferSize(section.mediaInfo.width, section.mediaInfo.height);
            this.texture.setOnFrameAvailableListener(this::renderFrame);
            this.resizer.submit();

            start(texture, mutex);
        });
    }

    public static VideoSampler newInstance(
            @NonNull IMakerClient client,
            @NonNull VideoSection section,
            @NonNull Size2i coordinate,
            @NonNull Size2i encodeSize,
            @NonNull String outPath,
            int outFrameRate) {

        if (Hand.isAdvanceAPISupported()) {
            return new VideoSamplerAsync(
                    client, section, coordinate, encodeSize, outPath, outFrameRate);
        } else {
            return new VideoSamplerSync(
                    client, section, coordinate, encodeSize, outPath, outFrameRate);
        }
    }

    /**
     * A failing updateTexImage is only printed; the frame is still counted and drawn and the mutex
     * still opened.
     */
    private void renderFrame(SurfaceTexture surface) {
        try {
            surface.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first frame fixes the time origin and is drawn at 0 without retiming; later frames
        // pass on their time relative to it.
        if (inFrameIndex > 0) {
            renderFrameWithTime(surface.getTimestamp() - startTimestamp);
            ++inFrameIndex;
        } else {
            ++inFrameIndex;
            ++outFrameIndex;
            startTimestamp = surface.getTimestamp();

            encoder.frameDrawBegin();
            resizer.drawFrame(0);
            encoder.frameAvailable();
        }

        // Opened after every frame so the reader given this mutex in start can go on to the next
        // one.
        mutex.open();
    }

    /**
     * Output slot n sits at n * frameInterval and outFrameIndex names the next slot. With 60 fps
     * in and 30 out, the next slot after the first frame is at 33,333,333. An input at 16,666,666
     * is dropped, and one at 33,333,333 is drawn stamped with the slot time.
     */
    private void renderFrameWithStretch(long frameTime) {
        long nextTime = outFrameIndex * frameInterval;
        long delta = frameTime - nextTime;
        if (outFrameRate < inFrameRate) {
            // Lower output rate: drop input frames that arrive before the next output slot.
            if (frameTime >= nextTime) {
                renderInternal(nextTime);
            } else {
                Log.e("VideoSampler", "drop this frame");
            }
        } else {
            // Higher output rate: repeat the frame until the output timeline catches up.
            if (delta > 0.5 * frameInterval) {
                // With 15 fps in and 30 out, an input at 66,666,666 meets a next slot of
                // 33,333,333. The delta of 33,333,333 exceeds half an interval, so the frame fills
                // that slot and delta drops to 0.
                while (delta > 0.5 * frameInterval) {
                    renderInternal(nextTime);
                    nextTime = outFrameIndex * frameInterval;
                    delta = frameTime - nextTime;
                }
            }
            // In this branch every input frame yields at least one output frame, stamped with the
            // slot time, not its own.
            renderInternal(nextTime);
        }
    }

    private void renderFrameWithTime(long time) {
        if (outFrameRate != inFrameRate) {
            renderFrameWithStretch(time);
        } else {
            renderInternal(time);
        }
    }

    private void renderInternal(long timestamp) {
        ++outFrameIndex;
        encoder.frameDrawBegin();
        resizer.drawFrame(timestamp);
        encoder.frameAvailable();
    }

    /**
     * These settings must be made before encoder.start; the frame rate is the output rate given to
     * the constructor.
     */
    public void export(boolean useAudioSource) {
        this.encoder.setAudioSource(section.makeAudioSource(useAudioSource));
        this.encoder.setVideoDuration(section.videoDuration());
        this.encoder.setVideoFrameRate(outFrameRate);
        this.encoder.setVideoDefinition(4f);
        this.encoder.start();
    }

    @Override public void onVideoBufferSizeTaken(int width, int height) {
        this.resizer.setBufferSize(width, height);
    }

    @Override public void onVideoSizeTaken(int width, int height, int rotation) {
    }

    /**
     * Releases the GL objects on the thread that created them; quitSafely lets already queued
     * tasks run before that looper ends.
     */
    @Override
    public void onVideoReleased() {
        handler.post(() -> {
            Hand.deleteTexture(texIds);
            texture.release();
            resizer.destroy();
            handler.getLooper().quitSafely();
        });
    }

    public abstract void start(SurfaceTexture texture, Mutex mutex);

    public abstract void cancel();
}
