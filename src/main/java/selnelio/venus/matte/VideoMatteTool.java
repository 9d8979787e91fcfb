/*
 * Drives the video export. When the encoder started by export supplies its input surface, the
 * matting engine is bound to that surface on the tool's handler thread and the decoder is started.
 * Each decoded frame is matted and drawn into the surface with its timestamp while the decoder's
 * thread waits. Completion finishes the encoder and tears down the decoder, the matting and the
 * thread.
 */
package selnelio.venus.matte;

import android.os.Handler;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.PixelBufferInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoEncoder;
import selnelio.venus.vision.Vision;
import selnelio.venus.voice.AudioTransfer;

import java.nio.ByteBuffer;

public final class VideoMatteTool {
    private Mutex mutex;
    private MediaInfo mediaInfo;
    private VideoEncoder encoder;
    private Handler handler;
    private VideoDecoder decoder;
    private FaceImageMatting matting;

    public VideoMatteTool(long faceHandle, String inputFile) {
        mutex = new Mutex();
        decoder = new VideoDecoder(this);
        handler = Hand.newHandler("VideoMatteTool");
        matting = new FaceImageMatting(faceHandle);
        mediaInfo = Vision.getMediaInfo(inputFile);

    }

    /**
     * The surface, the video size and the rotation must be set before prepare starts decoding, so
     * the first frame already has a target.
     */
    private void createGLRenderer(final Surface surface) {
        handler.post(() -> {
            // 绑定输出 Surface 之后初始化解码器
            matting.setSurface(surface, false);
            matting.setVideoSize(mediaInfo.width, mediaInfo.height, mediaInfo.rotation);
            decoder.prepare(mediaInfo);
        });
    }

    public void cancel() {
        decoder.cancel();
    }

    public void export(IMakerClient client, String outputPath) {
        Size2i sizeI = mediaInfo.showSize();
        encoder = Hand.newVideoEncoder(client,
                surface -> createGLRenderer(surface), sizeI.doubleWidth(), outputPath);
        encoder.setAudioSource(AudioTransfer.newInstance(mediaInfo.filepath));
        encoder.setVideoDuration(mediaInfo.durationMs);
        encoder.setVideoFrameRate(mediaInfo.frameRate);
        encoder.setVideoDefinition(4f);
        encoder.start();
    }

    public void onDecodeCompleted() {
        encoder.frameCompleted(true);
        decoder.destroy();
        // Posted rather than run directly, so any matte tasks already queued finish before the
        // native instance is destroyed.
        handler.post(() -> {
            matting.destroy();
            handler.getLooper().quitSafely();
        });
    }

    public void onVideoBufferAvailable(ByteBuffer buffer, PixelBufferInfo pixelInfo, long presentationTimeNS) {
        // The mutex is closed before posting and opened by the task after drawing, so block holds
        // the decoder's callback until the buffer has been used. The decoder releases that buffer
        // right after this method returns.
        mutex.close();
        handler.post(() -> {
            matting.doVideoMatte(buffer, mediaInfo.width, mediaInfo.height, pixelInfo.stride, pixelInfo.format);
            matting.drawVideo(presentationTimeNS);
            mutex.open();
        });
        mutex.block();
    }
}
