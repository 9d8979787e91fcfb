/*
 * Decodes a video into frames and saves each one through a VideoWriter, reporting start,
 * completion or failure to an IMakerClient. A subclass's unpack feeds decoded buffers back through
 * the consumer callbacks. onVideoSizeTaken has to come first, since it creates the writer.
 * onVideoBufferAvailable then saves each frame with its timestamp rebased to the first frame.
 * finish closes the writer, reports the result and quits the handler's looper; start posts the
 * work to the handler thread, while startOnCurrentThread runs it on the caller's thread.
 */
package selnelio.venus.vision;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import selnelio.venus.decoder.PixelBufferInfo;
import selnelio.venus.decoder.VideoBufferConsumerSync;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.VideoRange;

import java.nio.ByteBuffer;

public abstract class VideoUnpacker implements VideoBufferConsumerSync {
    private IMakerClient client;
    private Handler handler;
    private String filepath;
    private boolean isMatte;
    private boolean hasMask;

    /**
     * Counts saved frames; while it is zero, the next buffer is treated as the first and sets
     * startTimestampUs.
     */
    private int frameIndex;
    /**
     * Presentation time of the first buffer, subtracted from every later one.
     */
    private long startTimestampUs;
    /**
     * Created in onVideoSizeTaken and null until then, so no buffer may arrive before the size
     * callback.
     */
    private VideoWriter writer;

    /**
     * This constructor leaves isMatte and hasMask false, so onVideoSizeTaken picks the plain
     * VideoWriter.
     */
    public VideoUnpacker(IMakerClient client, String filepath) {
        this.client = client;
        this.filepath = Hand.pathAt(filepath);
        this.handler = Hand.newHandler("VideoUnpacker");
    }

    public VideoUnpacker(IMakerClient client, String filepath, boolean isMatte, boolean hasMask) {
        this.client = client;
        this.filepath = Hand.pathAt(filepath);
        this.handler = Hand.newHandler("VideoUnpacker");
        this.isMatte = isMatte;
        this.hasMask = hasMask;
    }

    /**
     * Picks the callback-driven VideoUnpackerAsync when Hand.isAdvanceAPISupported() holds, else
     * the blocking VideoUnpackerSync; both are built with the two-argument constructor, so neither
     * has matte or mask set.
     */
    public static VideoUnpacker newInstance(@NonNull IMakerClient client, @NonNull String filepath) {
        if (Hand.isAdvanceAPISupported()) {
            return new VideoUnpackerAsync(client, filepath);
        } else {
            return new VideoUnpackerSync(client, filepath);
        }
    }

    /**
     * Zero frames reports failure even when isSuccess is true. With isSuccess false, failure is
     * reported even when frames were written. The looper always quits, so later start() posts
     * never run.
     */
    public void finish(boolean isSuccess) {
        Log.e("VideoUnpacker", new StringBuilder("finish()->frameCount: ").append(frameIndex).toString());
        // Destroys the writer only if it was created and is still available, so finish also works
        // when no size callback ever came.
        if (null != writer && writer.isAvailable()) {
            writer.destroy();
        }
        if (isSuccess && frameIndex > 0) {
            client.makeCompleted(filepath);
        } else {
            client.makeException(new Exception("转换失败"));
        }
        handler.getLooper().quitSafely();
    }

    @Override
    public void onVideoBufferAvailable(ByteBuffer byteBuffer, PixelBufferInfo info, long presentationTimeUs) {
        //提取每一帧并且保存
        if (frameIndex > 0) {
            // Rebases time to the first frame: with a first buffer at 40000 and this one at 73333,
            // the frame is saved at 33333.
            long outputTimeUs = presentationTimeUs - startTimestampUs;
            writer.saveImage(byteBuffer, info.stride, info.format, outputTimeUs);
        } else {
            startTimestampUs = presentationTimeUs;
            writer.saveImage(byteBuffer, info.stride, info.format, 0);
            Log.e("VideoUnpacker", new StringBuilder("startTimestampUs: ").append(startTimestampUs).toString());
        }
        frameIndex++;
    }

    @Override
    public void onVideoBufferSizeTaken(PixelBufferInfo info) {
        Log.e("VideoUnpacker", String.format("onVideoBufferSizeTaken(%d, %d, %d)",
            info.stride, info.height, info.format));

        // Rewrites format 9 as 8 in the given info object, so any holder of that same object sees
        // 8 afterwards.
        if (info.format == 9)
            info.format = 8;
    }

    @Override
    public void onVideoSizeTaken(int videoWidth, int videoHeight, int videoRotation) {
        // Either flag selects the writer constructor that carries the matte and mask options.
        if (isMatte || hasMask) {
            writer = new VideoWriter(filepath, videoWidth, videoHeight, videoRotation, isMatte, hasMask);
        } else {
            writer = new VideoWriter(filepath, videoWidth, videoHeight, videoRotation);
        }
    }

    public abstract void unpack(String filepath, VideoRange range) throws Exception;

    public void start(@NonNull String inputPath, @NonNull VideoRange range) {
        // Runs on the handler's thread; on failure the client gets the exception and the looper is
        // quit here, as finish would otherwise do.
        handler.post(() -> {
            try {
                client.makeStarted();
                unpack(inputPath, range);
            } catch (Exception e) {
                e.printStackTrace();
                client.makeException(e);
                handler.getLooper().quitSafely();
            }
        });
    }

    /**
     * Same sequence without posting: unpack runs on the caller's thread, yet a failure still quits
     * the handler's looper.
     */
    public void startOnCurrentThread(@NonNull String inputPath, @NonNull VideoRange range) {
        try {
            client.makeStarted();
            unpack(inputPath, range);
        } catch (Exception e) {
            e.printStackTrace();
            client.makeException(e);
            handler.getLooper().quitSafely();
        }
    }
}
