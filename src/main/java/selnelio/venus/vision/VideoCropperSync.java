/*
 * Cropper variant that decodes on its own thread with VideoReaderSync. The volatile isWorking flag
 * is set when the thread starts, cleared by cancel and read back by the reader through
 * isKeepWorking, so cancellation stops the read loop between frames. When reading ends, the
 * encoder is told whether the run finished while still working, or gets the exception if reading
 * failed.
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

public final class VideoCropperSync extends VideoCropper implements WorkState {
    /**
     * Volatile because cancel writes it from the caller's thread while the decoding thread reads
     * it.
     */
    private volatile boolean isWorking;

    public VideoCropperSync(IMakerClient makerClient,
                            VideoSection input,
                            Size2i coordinate,
                            Size2i encodeSize,
                            String outputPath) {
        super(makerClient, input, coordinate, encodeSize, outputPath);
    }

    @Override
    public void cancel() {
        isWorking = false;
    }

    @Override
    public boolean isKeepWorking() {
        return isWorking;
    }

    @Override
    public void start(SurfaceTexture texture, Mutex mutex) {
        new Thread(() -> {
            // Sets the decoding thread's priority to THREAD_PRIORITY_DEFAULT.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            try {
                // Set inside the thread just before decoding, so a cancel made before this point
                // is overwritten.
                isWorking = true;
                decodeFrames(texture, mutex);
            } catch (Exception e) {
                e.printStackTrace();
                onVideoReleased();
                encoder.frameError(e);
            }
        }).start();
    }

    /**
     * Seeks to section.start, then reads up to section.outPoint(), passing this as the WorkState
     * so the loop can stop on cancel. A cancelled run reaches frameCompleted with isWorking false.
     */
    private void decodeFrames(SurfaceTexture texture, Mutex mutex) throws Exception {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        VideoReaderSync reader = new VideoReaderSync(this, section.mediaInfo.filepath);
        reader.createWithTexture(texture);
        try {
            reader.seekTo(bufferInfo, section.start);
            reader.readAll(mutex, bufferInfo, this, section.outPoint());
        } catch (Exception e) {
            // destroy also releases the GL resources through onVideoReleased.
            reader.destroy();
            encoder.frameError(e);
            return;
        }
        reader.destroy();
        encoder.frameCompleted(isWorking);
    }
}
