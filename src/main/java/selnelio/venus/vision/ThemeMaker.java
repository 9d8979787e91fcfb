/*
 * Renders a themed video: source frames are decoded natively into a Bitmap and drawn onto a
 * SurfaceTexture, and native code draws each frame into the encoder's surface on a fixed 15 fps
 * timeline. The encoder writes a silent temporary file. When native code reports audio,
 * makeCompleted merges it into the final path using this object as the AudioSource, whose attach
 * and writeSample encode AAC through native calls. A reader thread and the handler thread pass
 * frames through a mutex, and isWorking lets cancel stop the reader. Encoder callbacks are
 * forwarded to the given client.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.venus.NativeObject;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.EncodeResult;
import selnelio.venus.voice.SampleMetric;

import media.encoder.factory.EncoderFactory;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ThemeMaker extends NativeObject
        implements AudioSource, IMakerClient {
    private final VideoEncoder encoder;
    private IMakerClient client;

    /**
     * Set in readVideoFrame. renderFrame multiplies it by frameIndex to get each frame's
     * timestamp, so frame 3 is drawn at 2.0E8.
     */
    private double frameInterval;
    private volatile boolean isWorking;
    private final Mutex mutex = new Mutex();
    /**
     * The muxer's audio track, assigned by attach and used by each writeSample; it is -1 until
     * then.
     */
    private int trackId = -1;
    private int frameIndex = 0;
    private SampleMetric meta = new SampleMetric();

    private SurfaceTexture texture = null;
    private String mediaPath;
    private Handler handler;

    /**
     * The encoder receives createGLRenderer as its renderer callback and a temporary output path,
     * not videoPath itself; videoPath becomes the final destination in makeCompleted.
     */
    public ThemeMaker(@NonNull IMakerClient makeClient,
                      @NonNull String name,
                      @NonNull Size2i renderSize,
                      @NonNull String videoPath,
                      boolean needSyncAudio) {
        client = makeClient;
        mediaPath = videoPath;

        native_create(name, needSyncAudio);
        handler = Hand.newHandler("ThemeMaker");
        encoder = EncoderFactory.create(this,
                this::createGLRenderer,
                renderSize,
                getVideoPath(videoPath));
    }

    /**
     * Called by the encoder with its input surface. On the handler thread it binds native drawing
     * to that surface, gives the encoder the source duration, wraps the native texture in a
     * SurfaceTexture sized to the source, and only then starts the reader thread, which needs
     * texture to exist.
     */
    private void createGLRenderer(Surface surface) {
        handler.post(() -> {
            MediaInfo info = getVideoInfo();
            isWorking = true;
            createWindow(surface);
            encoder.setVideoDuration(info.durationMs);
            texture = new SurfaceTexture(getTextureId());
            texture.setDefaultBufferSize(info.width, info.height);
            texture.setOnFrameAvailableListener(this::renderFrame);
            new Thread(() -> readVideoFrame(info)).start();
        });
    }

    /**
     * Deletes any existing output and any leftover temp file, then returns a sibling path with a
     * prefix: /a/out.mp4 yields /a/temp-video-out.mp4.
     */
    private static String getVideoPath(@NonNull String outPath) {
        File out = new File(outPath);
        String name = new StringBuilder("temp-video-").append(out.getName()).toString();
        File temp = new File(out.getParentFile(), name);

        if (out.exists()) {
            out.delete();
        }
        if (temp.exists()) {
            temp.delete();
        }
        return temp.getAbsolutePath();
    }

    /**
     * Runs on its own thread until isWorking is cleared or decodeFrame returns false. Each decoded
     * frame is drawn onto the texture's surface, then the thread blocks on the mutex that
     * renderFrame opens after encoding the frame, so frames are handed over one at a time.
     * frameCompleted receives isWorking, so a cancel is reported as false.
     */
    private void readVideoFrame(@NonNull MediaInfo reader) {
        // 1e9 / 15: one frame at 15 fps
        frameInterval = 6.6666666666666664E7;

        Surface surface = new Surface(texture);
        Bitmap bitmap = Hand.createBitmap(reader.width, reader.height);
        while (isWorking) {
            if (decodeFrame(bitmap)) {
                mutex.close();
                Canvas canvas = surface.lockCanvas(null);
                canvas.save();
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
                surface.unlockCanvasAndPost(canvas);
                mutex.block();
            } else {
                break;
            }
        }
        surface.release();
        bitmap.recycle();
        encoder.frameCompleted(isWorking);
    }

    /**
     * Runs when the posted frame arrives: it latches the frame into the texture, has native code
     * draw it between the encoder's begin and available calls, releases the reader and advances
     * the index.
     */
    private void renderFrame(SurfaceTexture sf) {
        sf.updateTexImage();
        encoder.frameDrawBegin();
        drawFrame(frameIndex * frameInterval);
        encoder.frameAvailable();
        mutex.open();
        frameIndex++;
    }

    /**
     * Restricts the buffer to the encoded bytes described by the BufferInfo before handing it to
     * the muxer.
     */
    private void writeSampleInternal(MediaMuxer muxer, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        ((Buffer) buffer).position(info.offset);
        ((Buffer) buffer).limit(info.offset + info.size);
        muxer.writeSampleData(trackId, buffer, info);
    }

    // -- AudioSource API -----------------------------------------------------------------------------------------------------------

    @Override
    public native boolean hasAudio();

    /**
     * Must run before writeSample: it configures the native encoder from meta, reads the AAC
     * header into a 64-byte buffer and creates the track whose id writeSample uses.
     */
    @Override
    public void attach(MediaMuxer muxer) {
        ByteBuffer header = ByteBuffer.allocateDirect(64);
        SampleMetric config = meta;
        prepareEncode(config, config.bitrate);
        readAACHeader(header);
        trackId = config.createAudioTrack(muxer, header);
    }

    @Override
    public void detach() {
    }

    /**
     * Timestamps come from source bytes consumed, counting two bytes per sample per channel. At
     * 44100 Hz stereo, byteRate is 176400, so a chunk starting after 176400 source bytes gets
     * 1000000 µs. Each stamp uses the total from before the chunk's own srcSize is added.
     */
    @Override
    public void writeSample(MediaMuxer muxer) {
        SampleMetric meta = this.meta;
        final double byteRate = meta.sampleRate * meta.channels * 2.0;
        EncodeResult result = new EncodeResult();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer temp = ByteBuffer.allocateDirect(4096);
        long totalSize = 0;
        int pauseLoops = 3;

        // 不断输入样本数据进行编码后，把编码数据写入输出文件
        while (hasAvailableSamples()) {
            encodeSamples(temp, result);
            if (result.outSize > 0) {
                info.offset = 0;
                info.size = result.outSize;
                info.presentationTimeUs = (long) (totalSize * 1E6 / byteRate);
                totalSize += result.srcSize;
                writeSampleInternal(muxer, temp, info);
            } else if (pauseLoops-- < 0) {
                break;
            }
        }
    }

    /**
     * Stops the reader loop after its current frame; the encoder is then told through
     * frameCompleted(false).
     */
    public void cancel() {
        isWorking = false;
    }

    @Override
    public void destroy() {
        // Teardown runs on the handler thread after tasks already queued. It releases the texture
        // before the native state, then quits the looper.
        handler.post(() -> {
            if (texture != null) {
                texture.release();
            }
            native_destroy();
            handler.getLooper().quitSafely();
        });
    }

    /**
     * Exports video only, at 15 fps to match frameInterval; audio is added afterwards in
     * makeCompleted.
     */
    public void export() {
        encoder.setAudioSource(null);
        encoder.setVideoFrameRate(15);
        encoder.setVideoDefinition(2.0F);
        encoder.start();
    }

    @Override
    public void makeCanceled() {
        client.makeCanceled();
    }

    @Override
    public void makeCompleted(@NonNull String savePath) {
        // With audio, the temp file at savePath is merged with this object's audio into mediaPath,
        // and the temp file is deleted whether or not the merge succeeds. Without audio, the
        // client receives savePath itself.
        if (hasAudio()) {
            try {
                VideoAudioMerger.doMerge(savePath, this, mediaPath);
                client.makeCompleted(mediaPath);
            } catch (Exception e) {
                client.makeException(e);
            } finally {
                new File(savePath).delete();
            }
        } else {
            client.makeCompleted(savePath);
        }
    }

    @Override
    public void makeException(@NonNull Exception e) {
        client.makeException(e);
    }

    @Override
    public void makeProgress(double progress) {
        client.makeProgress(progress);
    }

    @Override
    public void makeStarted() {
        client.makeStarted();
    }

    public native void addPhoto(int offset, Bitmap image);

    public native void addVideo(int photosLength, String path);

    public native void dropFrames(int size);

    private native int getTextureId();

    public native MediaInfo getVideoInfo();

    public native boolean isValid();

    private native boolean decodeFrame(Bitmap bitmap);

    private native void createWindow(Surface surface);

    private native void drawFrame(double timestamp);

    private native void native_create(String outPath, boolean hasAudio);

    private native void native_destroy();

    private native boolean hasAvailableSamples();

    public native void setMusic(String audioPath);

    private native void encodeSamples(ByteBuffer buffer, EncodeResult result);

    private native void prepareEncode(SampleMetric meta, int bitRate);

    private native void readAACHeader(ByteBuffer header);
}
