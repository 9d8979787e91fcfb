/*
 * Encodes frames with X264Encoder from an ImageReader surface. create builds the encoder and a
 * one-image reader, and getInputSurface exposes that reader's surface. Each image is handled on
 * the Hand.newHandler handler: its first plane's buffer, size, row stride and timestamp go to the
 * encoder, the image is closed, and then the shared mutex is opened before writePacket.
 */
package selnelio.venus.vision;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;

public final class VideoEncoderX264 {
    private final Handler handler;
    private final Mutex mutex;
    private X264Encoder encoder;
    private ImageReader reader;

    public VideoEncoderX264(Mutex mutex) {
        this.mutex = mutex;
        this.handler = Hand.newHandler("VideoEncoderX264");
    }

    public void create(IMakerClient client, CompressInfo compressInfo, String output) {
        final MediaInfo mediaInfo = compressInfo.mediaInfo;
        // Milliseconds times 1,000,000 gives nanoseconds, so 5000 ms becomes 5,000,000,000.
        final long duration = 1000L * 1000 * mediaInfo.durationMs;
        this.encoder = new X264Encoder(
                client,
                compressInfo.videoSize, 0,
                mediaInfo.frameRate,
                compressInfo.videoBitrate,
                duration,
                compressInfo.fastEnc
        );
        encoder.start(output, compressInfo.preset, "film");
        this.reader = compressInfo.videoSize.createImageReader(1, 1);
        this.reader.setOnImageAvailableListener(reader -> this.onImageAvailable(reader), handler);
    }

    private void onImageAvailable(ImageReader reader) {
        final Image image = this.reader.acquireNextImage();
        final Image.Plane plane = image.getPlanes()[0];
        final long timestampNs = image.getTimestamp();
        this.encoder.encodeFrame(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride(), timestampNs);
        image.close();

        this.mutex.open();
        this.encoder.writePacket();
    }

    public Surface getInputSurface() {
        return this.reader.getSurface();
    }

    public void cancel() {
        encoder.cancelEncoder();
    }

    /**
     * Finishes the encoder, then closes the reader on the handler and quits its looper once
     * pending posts have run.
     */
    public void complete() {
        encoder.complete();
        this.handler.post(this.reader::close);
        this.handler.getLooper().quitSafely();
    }
}
