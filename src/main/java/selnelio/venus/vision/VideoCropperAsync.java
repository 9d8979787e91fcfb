/*
 * Cropper variant driven by an asynchronous VideoReaderAsync: start creates the reader on the
 * cropper's texture and mutex, and the reader reports completion or failure back through the
 * VideoReaderConsumerAsync callbacks, which finish or fail the encoder.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;

import selnelio.venus.decoder.VideoReaderAsync;
import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

public final class VideoCropperAsync extends VideoCropper implements VideoReaderConsumerAsync {
    /**
     * Created only in start, so it is null until the GL setup has run.
     */
    private VideoReaderAsync reader;

    public VideoCropperAsync(IMakerClient client,
                             VideoSection input,
                             Size2i coordinate,
                             Size2i encodeSize,
                             String outputPath) {
        super(client, input, coordinate, encodeSize, outputPath);
    }

    @Override
    public void cancel() {
        // Guards the case where cancel arrives before start has created the reader.
        if (null != reader) {
            reader.cancel();
        }
    }

    @Override
    public void onVideoCompleted(boolean success) {
        // The reader is destroyed before the encoder is told the outcome, passing the reader's
        // success flag through.
        reader.destroy();
        encoder.frameCompleted(success);
    }

    @Override
    public void onVideoException(Exception e) {
        // GL resources are released first, then the encoder receives the exception.
        onVideoReleased();
        encoder.frameError(e);
    }

    @Override
    public void start(SurfaceTexture texture, Mutex mutex) {
        // This cropper is the consumer and the mutex paces the reader to one frame per render.
        this.reader = new VideoReaderAsync(this, mutex, section);
        reader.create(texture);
        reader.start();
    }
}
