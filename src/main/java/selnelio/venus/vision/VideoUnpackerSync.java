/*
 * Blocking unpacker that reads every frame in the range on the calling thread, then finishes with
 * success.
 */
package selnelio.venus.vision;

import android.util.Log;

import selnelio.venus.decoder.VideoBufferReaderSync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.VideoRange;

public final class VideoUnpackerSync extends VideoUnpacker {
    public VideoUnpackerSync(IMakerClient client, String filepath) {
        super(client, filepath);
    }
    public VideoUnpackerSync(IMakerClient client, String filepath, boolean isMatte, boolean hasMask) {
        super(client, filepath, isMatte, hasMask);
    }
    @Override
    public void unpack(String filepath, VideoRange range) throws Exception {
        VideoBufferReaderSync reader = new VideoBufferReaderSync(this, filepath);
        try {
            reader.readAllFrame(range);
            Log.e("VideoUnpackSync", "unpack: finish");
        } finally {
            reader.destroy();
        }
        finish(true);
    }
}
