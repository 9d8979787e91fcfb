/*
 * Non-blocking unpacker: unpack only constructs a VideoBufferReaderAsync, which then drives the
 * buffer callbacks and ends with onVideoCompleted or onVideoException.
 */
package selnelio.venus.vision;

import selnelio.venus.decoder.VideoBufferConsumerAsync;
import selnelio.venus.decoder.VideoBufferReaderAsync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.VideoRange;

public final class VideoUnpackerAsync extends VideoUnpacker
    implements VideoBufferConsumerAsync {
    private VideoBufferReaderAsync reader;

    public VideoUnpackerAsync(IMakerClient client, String filepath) {
        super(client, filepath);
    }

    @Override
    public void unpack(String filepath, VideoRange range) throws Exception {
        reader = new VideoBufferReaderAsync(this, range, filepath);
    }

    @Override
    public void onVideoCompleted() {
        // finish runs before the reader is destroyed, so the writer is closed and the client
        // notified first.
        finish(true);
        reader.destroy();
    }
    @Override
    public void onVideoException(Exception exception) {
        finish(false);
        reader.destroy();
    }
}
