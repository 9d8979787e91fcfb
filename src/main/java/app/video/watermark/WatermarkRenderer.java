/*
 * Coordinates re-encoding a video with an image watermark. The constructor starts a dedicated
 * handler thread and creates the encoder. createGLRenderer posts WatermarkSetupTask, which builds
 * the watermark and SurfaceTexture and launches ReadTask on a pool thread. Decoded frames reach
 * WatermarkFrameListener, and the reader and the frame listener pace each other through the shared
 * Mutex. Setup, size configuration and teardown are all posted to the same handler, so watermark
 * and texture work stays on one thread in posting order.
 */
package app.video.watermark;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.encoder.VideoRenderer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.VideoWatermark;

import media.encoder.factory.EncoderFactory;

/**
 * 添加视频水印渲染器
 */
public class WatermarkRenderer
        implements VideoRenderer,
        VideoReaderConsumerSync {

    /**
     * 业务构造回调
     */
    public interface Callback2 {

    }

    public String label;

    /**
     * Holds the single GL texture id that WatermarkSetupTask creates and ReleaseTask deletes.
     */
    public int[] textureIds = new int[1];
    public Handler handler;

    /**
     * 业务公开回调
     */
    public Callback2 callback;
    /**
     * 视频编码器
     */
    public VideoEncoder encoder;
    /**
     * 水印渲染器
     */
    public VideoWatermark watermark;
    /**
     * 解码帧渲染的Surface
     * {@link #watermark}
     * {@link SurfaceTexture#updateTexImage}
     */
    public SurfaceTexture surfaceTexture;

    /**
     * 等帧锁
     */
    public Mutex lock = new Mutex();

    public WatermarkRenderer(
            String label,
            String videoPath,
            Size2i videoSize,
            IMakerClient maker,
            Callback2 callback
    ) {
        this.label = label;
        this.callback = callback;
        this.handler = Hand.newHandler("VideoWatermarkRender");
        this.encoder = EncoderFactory.create(maker, this, videoSize, videoPath);
    }

    /**
     * 创建GL渲染器
     * {@link #surfaceTexture}
     * {@link #watermark}
     */
    @Override
    public void createGLRenderer(Surface surface) {
        handler.post(new WatermarkSetupTask(this, surface));
    }

    /**
     * 获取到视频尺寸后配置渲染器
     */
    @Override
    public void onVideoSizeTaken(
            int videoWidth, int videoHeight, int videoRotation) {
        // Posted rather than run directly, so the watermark is configured on the handler thread
        // that created it.
        handler.post(new VideoSizeTask(this, videoWidth, videoHeight, videoRotation));
    }

    @Override
    public void onVideoBufferSizeTaken(int videoWidth, int videoHeight) {

    }

    @Override
    public void onVideoReleased() {

    }
}
