/*
 * VideoSampler variant that decodes on its own thread with a VideoReaderSync, reading from
 * section.start up to section.outPoint(). The reader polls isKeepWorking through WorkState and
 * stops once cancel clears it.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Process;

import selnelio.venus.decoder.VideoReaderSync;
import selnelio.venus.decoder.WorkState;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;

public final class VideoSamplerSync extends VideoSampler implements WorkState {
    /**
     * Written by cancel and the decoding thread and read through isKeepWorking, so volatile keeps
     * each write visible across threads.
     */
    private volatile boolean isWorking;

    public VideoSamplerSync(
            IMakerClient client,
            VideoSection section,
            Size2i coordinate,
            Size2i encodeSize,
            String outPath,
            int outFrameRate) {

        super(client, section, coordinate, encodeSize, outPath, outFrameRate);
    }

    private void decodeFrames(SurfaceTexture surface, Mutex mutex) throws Exception {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        VideoReaderSync reader = new VideoReaderSync(this, section.mediaInfo.filepath);
        try {
            reader.createWithTexture(surface);
            reader.seekTo(bufferInfo, section.start);
            // this is passed as the WorkState the reader checks, and the mutex is the one
            // renderFrame opens after each frame.
            reader.readAll(mutex, bufferInfo, this, section.outPoint());
        } finally {
            // The reader is destroyed whether reading returns or throws; frameCompleted(true) is
            // reached only when nothing was thrown.
            reader.destroy();
        }
        encoder.frameCompleted(true);
    }

    @Override public boolean isKeepWorking() {
        return isWorking;
    }

    @Override public void cancel() {
        isWorking = false;
    }

    @Override public void start(SurfaceTexture texture, Mutex mutex) {
        new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            try {
                isWorking = true;
                decodeFrames(texture, mutex);
            } catch (Exception e) {
                // On any failure the reader's destroy has released the GL objects; the error is
                // reported. frameCompleted is not called.
                e.printStackTrace();
                encoder.frameError(e);
            }
        }).start();
    }
}
