/*
 * Crops one video section and re-encodes it at a new size by drawing decoded frames through a
 * VideoResizer into the encoder's input surface. The encoder is built with createGLRenderer as its
 * renderer callback; that callback sets up the resizer and a SurfaceTexture on a private handler
 * thread, then calls the subclass start to begin decoding into that texture. Each frame-available
 * event renders one frame, advances frameIndex and opens the shared Mutex so the reader can
 * deliver the next frame. export configures and starts the encoder, and onVideoReleased tears the
 * GL objects down on the same handler thread and ends its looper.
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
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

import media.encoder.factory.EncoderFactory;

/**
 * 裁剪视频素材并重新编码
 */
public abstract class VideoCropper implements VideoReaderConsumerSync {
    /**
     * prevTimestampUs is the last timestamp actually drawn when stretching, used to drop frames;
     * startTimestampUs is the first decoded frame's timestamp, used as the time origin.
     */
    private long prevTimestampUs, startTimestampUs;
    /**
     * Counts frames delivered so far; it is incremented only after renderInternal returns, so the
     * first frame is rendered with index 0.
     */
    private int frameIndex;
    /**
     * One-element array because Hand.createAndroidTexture and Hand.deleteTexture take the texture
     * ids as an array.
     */
    private final int[] texIds = new int[1];
    private final Size2i coordinate;
    private final VideoResizer resizer;
    /**
     * Shared with the reader through start; opened after every rendered frame so decoding and
     * drawing proceed one frame at a time.
     */
    private final Mutex mutex = new Mutex();
    public final VideoEncoder encoder;
    public final VideoSection section;
    /**
     * Dedicated handler thread; all GL setup, rendering callbacks posted here and teardown run on
     * it.
     */
    private final Handler handler;
    private SurfaceTexture texture;

    public VideoCropper(IMakerClient makerClient,
                        VideoSection input,
                        Size2i coordinate,
                        Size2i renderSize,
                        String outputPath) {
        this.section = input;
        this.coordinate = coordinate;
        this.encoder = EncoderFactory.createEncoder(makerClient, this::createGLRenderer, renderSize, outputPath);
        this.handler = Hand.newHandler("VideoCropper");
        this.resizer = new VideoResizer(input.scaleMode);
        input.normalize();
    }

    /**
     * Receives the encoder's input surface and posts all GL setup to the handler thread so the
     * resizer, texture and SurfaceTexture are created on that thread's GL context. The resizer is
     * fully configured and submitted before start is called, so the first decoded frame already
     * has a render target and transform.
     */
    private void createGLRenderer(Surface surface) {
        handler.post(() -> {
            VideoSection input = section;

            resizer.setSurface(surface, false, Hand.isRecordable());
            Hand.createAndroidTexture(texIds);
            resizer.setTextureId(texIds[0]);
            resizer.setVideoSize(input.mediaInfo.width,
                    input.mediaInfo.height,
                    input.mediaInfo.rotation);
            resizer.setCoordinate(coordinate.width, coordinate.height);
            resizer.setVideoTransform(input.offsetX, input.offsetY,
                    input.scale, input.scale, input.angle);

            // The SurfaceTexture wraps the freshly created texture id, and its buffer size matches
            // the source's width and height.
            texture = new SurfaceTexture(texIds[0]);
            texture.setDefaultBufferSize(input.mediaInfo.width, input.mediaInfo.height);
            // Runs on each decoded frame: latch the image into the texture, render it, then
            // release the reader through the mutex.
            texture.setOnFrameAvailableListener(surfaceTexture -> {
                surfaceTexture.updateTexImage();
                renderInternal(surfaceTexture.getTimestamp());
                frameIndex++;
                mutex.open();
            });
            resizer.submit();
            // Hands the texture and mutex to the subclass, which starts its own reader.
            start(texture, mutex);
        });
    }

    /**
     * 根据 Hand.isAdvanceAPISupported() 选择异步或同步的裁剪方式
     */
    public static VideoCropper newInstance(@NonNull IMakerClient client,
                                           @NonNull VideoSection input,
                                           @NonNull Size2i coordinate,
                                           @NonNull Size2i renderSize,
                                           @NonNull String outputPath) {
        // Chooses the asynchronous reader when Hand.isAdvanceAPISupported() is true, otherwise the
        // synchronous, thread-driven reader.
        if (Hand.isAdvanceAPISupported()) {
            return new VideoCropperAsync(client, input, coordinate, renderSize, outputPath);
        } else {
            return new VideoCropperSync(client, input, coordinate, renderSize, outputPath);
        }
    }

    public abstract void start(SurfaceTexture texture, Mutex mutex);

    public abstract void cancel();

    /**
     * Pushes audio source, duration and frame rate from the section into the encoder, then starts
     * it.
     */
    public void export(boolean outputAudio) {
        encoder.setAudioSource(section.makeAudioSource(outputAudio));
        encoder.setVideoDuration(section.videoDuration());
        encoder.setVideoFrameRate(section.mediaInfo.frameRate);
        encoder.setVideoDefinition(4.0f);
        encoder.start();
    }

    /**
     * Timestamps are rebased to the first frame. Without stretch, the first frame at 5000 is drawn
     * at 0 and sets startTimestampUs, and a later frame at 38000 is drawn at 33000. With stretch,
     * the first frame sets both start and previous timestamps and is always drawn, and later
     * frames go through renderWithStretch, which can drop them.
     */
    private void renderInternal(long timestampUs) {
        if (section.stretch != 1.0f) {
            if (frameIndex > 0) {
                renderWithStretch(timestampUs);
            } else {
                prevTimestampUs = startTimestampUs = timestampUs;
                encoder.frameDrawBegin();
                resizer.drawFrame(startTimestampUs);
                encoder.frameAvailable();
            }
        } else {
            encoder.frameDrawBegin();
            if (frameIndex > 0) {
                resizer.drawFrame(timestampUs - startTimestampUs);
            } else {
                resizer.drawFrame(0);
                startTimestampUs = timestampUs;
            }
            encoder.frameAvailable();
        }
        // Saves the thumbnail once, while rendering the third delivered frame (frameIndex 2), and
        // only when a thumbPath is set.
        if (section.thumbPath != null && frameIndex == 2) {
            resizer.saveThumb(section.thumbPath);
        }
    }

    /**
     * Scales elapsed time by stretch around the start: start 1000, frame 2000, stretch 0.5 gives
     * 1500. The frame is drawn only if this stretched time is more than 16393442 past the last
     * drawn one; prevTimestampUs moves only on drawn frames, so dropped frames do not push the
     * threshold forward.
     */
    private void renderWithStretch(long timestampUs) {
        final long timestampUsAfterStretch = startTimestampUs + (long) ((timestampUs - startTimestampUs) * section.stretch);

        /* 根据播放速度决定是否丢帧 */
        if (timestampUsAfterStretch - prevTimestampUs > 16393442L) {
            prevTimestampUs = timestampUsAfterStretch;
            encoder.frameDrawBegin();
            resizer.drawFrame(timestampUsAfterStretch);
            encoder.frameAvailable();
        } else {
            Log.e("VideoCropper", "drop this frame");
        }
    }

    @Override
    public final void onVideoSizeTaken(int width, int height, int rotation) {
        /* unused */
    }

    @Override
    public final void onVideoBufferSizeTaken(int width, int height) {
        // Forwards the decoder's buffer dimensions to the resizer.
        resizer.setBufferSize(width, height);
    }

    @Override
    public void onVideoReleased() {
        // Teardown is posted to the handler thread so it runs after any GL work already queued
        // there; quitSafely lets pending messages finish before the thread ends.
        handler.post(() -> {
            Hand.deleteTexture(texIds);
            texture.release();
            resizer.destroy();
            handler.getLooper().quitSafely();
        });
    }
}
