/*
 * VideoSampler variant that hands decoding to a VideoReaderAsync, which reports back through the
 * completion and exception callbacks here.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;

import selnelio.venus.decoder.VideoReaderAsync;
import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

public final class VideoSamplerAsync extends VideoSampler
        implements VideoReaderConsumerAsync {
    private VideoReaderAsync reader;

    public VideoSamplerAsync(
            IMakerClient client,
            VideoSection section,
            Size2i coordinate,
            Size2i encodeSize,
            String outPath,
            int outFrameRate) {

        super(client, section, coordinate, encodeSize, outPath, outFrameRate);
    }

    /**
     * The reader is destroyed before the encoder learns the frames are done, with isCompleted
     * passed through.
     */
    @Override public void onVideoCompleted(boolean isCompleted) {
        reader.destroy();
        encoder.frameCompleted(isCompleted);
    }

    /**
     * Releases the GL objects through onVideoReleased before reporting the error to the encoder.
     */
    @Override public void onVideoException(Exception exception) {
        onVideoReleased();
        encoder.frameError(exception);
    }

    @Override public void start(SurfaceTexture texture, Mutex mutex) {
        reader = new VideoReaderAsync(this, mutex, section);
        reader.create(texture);
        reader.start();
    }

    @Override public void cancel() {
        // reader is only set when the posted GL setup calls start, so it can still be null.
        if (reader != null) reader.cancel();
    }
}
