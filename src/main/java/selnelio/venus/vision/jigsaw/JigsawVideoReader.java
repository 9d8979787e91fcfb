/*
 * Decodes one video grid into an external texture for JigsawServer. start creates the texture and
 * a VideoReaderAsync gated by decodeMutex, and notifyToQueue opens that mutex so decoding
 * continues. Each decoded frame updates the texture and goes to the callback, through
 * onSameTimeFrameAvailable in mode 1 and onReplyFrameAvailable otherwise. In mode 1, when input
 * and output rates differ, notifyToQueue may resend the current texture instead of decoding.
 * setCallback must come before frames arrive, since a frame seen without a callback is never
 * latched into the texture.
 */
package selnelio.venus.vision.jigsaw;

import android.graphics.SurfaceTexture;
import android.util.Log;

import selnelio.venus.decoder.VideoReaderAsync;
import selnelio.venus.decoder.VideoReaderConsumerAsync;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Mutex;
import selnelio.venus.vision.PhotoGrid;

public class JigsawVideoReader implements VideoReaderConsumerAsync {

    private PhotoGrid photoGrid;
    private VideoReaderAsync reader;
    private SurfaceTexture texture;
    private Mutex decodeMutex = new Mutex();
    private int[] textureId = new int[1];
    private onEncoderFinishCallback callback;
    private VideoEncoder encoder;
    private int inputFrameRate;
    private int outputFrameRate;
    /**
     * frames counts requests in input-rate steps and realFrames counts delivered frames in
     * output-rate steps; notifyToQueue compares the two.
     */
    private int frames;
    private int realFrames;
    private int mode;
    private boolean isComplete;
    private String key;


    public JigsawVideoReader(PhotoGrid photoGrid, VideoEncoder encoder, int mode, int outputFrameRate, String key) {
        this.photoGrid = photoGrid;
        this.encoder = encoder;
        inputFrameRate = photoGrid.getFrameRate();
        this.outputFrameRate = outputFrameRate;
        frames = 0;
        realFrames = 0;
        this.mode = mode;
        isComplete = false;
        this.key = key;
    }

    private void onFrameAvailable(SurfaceTexture texture) {
        if (this.callback == null) {
            return;
        }
        texture.updateTexImage();
        if (mode == 1) {
            callback.onSameTimeFrameAvailable(textureId[0], key);
        } else {
            callback.onReplyFrameAvailable(textureId[0], key);
        }
        realFrames = realFrames + outputFrameRate;
    }


    public boolean isComplete() {
        return isComplete;
    }

    public void notifyToQueue() {

        // E.g. input 30, output 60, frames 0 and realFrames 60 after one decoded frame: three
        // calls resend the texture (frames 28, 56, 84) and the fourth opens the mutex, raising
        // frames to 114.
        if (mode == 1) {
            // A finished reader keeps its last frame; the resend path calls the callback directly,
            // so it must already be set.
            if (isComplete) {
                return;
            } else if (inputFrameRate == outputFrameRate) {
                decodeMutex.open();
            } else {
                if (frames <= realFrames) {
                    // reuse the current frame instead of decoding a new one
                    frames = frames + inputFrameRate - 2;
                    callback.onSameTimeFrameAvailable(textureId[0], key);
                    return;
                } else
                    decodeMutex.open();
            }
        } else {
            decodeMutex.open();
        }
        frames = frames + inputFrameRate;
    }

    @Override public void onVideoSizeTaken(int width, int height, int videoRotation) {

    }

    @Override public void onVideoBufferSizeTaken(int width, int height) {

    }

    /**
     * Completion is recorded even without a callback, so mode 1 requests stop opening the mutex.
     */
    @Override public void onVideoCompleted(boolean isComplete) {
        Log.e("JigsawVideoReader", "onVideoCompleted");
        this.isComplete = true;
        if (this.callback == null) {
            return;
        }
        callback.onFrameCompleted(true, key);

    }


    /**
     * Reports the failure to the encoder, then frees this reader's resources.
     */
    @Override public void onVideoException(Exception e) {
        encoder.frameError(e);
        release();
    }

    @Override public void onVideoReleased() {

    }

    /**
     * Requires start to have run, since the decoder and SurfaceTexture are created there.
     */
    public void release() {
        reader.destroy();
        texture.release();
        Hand.deleteTexture(textureId);
    }


    public void setCallback(onEncoderFinishCallback callback) {
        this.callback = callback;
    }


    /**
     * Allocates the GL texture, wraps it in a SurfaceTexture whose frame callback feeds
     * onFrameAvailable, and hands it to a decoder sharing decodeMutex.
     */
    public void start(String filePath) {
        Hand.createAndroidTexture(textureId);
        texture = new SurfaceTexture(textureId[0]);
        texture.setOnFrameAvailableListener(surfaceTexture -> onFrameAvailable(surfaceTexture));
        reader = new VideoReaderAsync(this, decodeMutex, filePath);
        reader.create(texture);
        reader.start();
        isComplete = false;
    }

    public interface onEncoderFinishCallback {
        void onReplyFrameAvailable(int textureId, String key);

        void onSameTimeFrameAvailable(int textureId, String key);

        void onFrameCompleted(boolean complete, String key);
    }
}
