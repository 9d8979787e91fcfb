/*
 * Reads video frames through a SoftMediaDecoder. The constructor opens the file with the decoder,
 * and createWithTexture reports the decoder's size and rotation to the consumer. readNextFrame,
 * flush and seekTo forward to the decoder, and destroy frees it and then notifies the consumer.
 */
package selnelio.venus.decoder;

import android.graphics.SurfaceTexture;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

/**
 * 软解视频帧
 */
public class SoftVideoReader implements WorkState {

    private SoftMediaDecoder mDecoder;
    private VideoReaderConsumerSync mConsumer;
    private String mFilePath;

    public SoftVideoReader(VideoReaderConsumerSync consumer, String path)  {
        this.mConsumer = consumer;
        this.mFilePath = Hand.pathAt(path);
        this.mDecoder = new SoftMediaDecoder();
        this.mDecoder.prepare(path);
    }

    /**
     * The decoder's width and height are reported twice: once as the video size with its rotation,
     * and once as the buffer size.
     */
    public void createWithTexture(SurfaceTexture texture) throws Exception {
        Size2i size = mDecoder.getSize();
        int rotate = mDecoder.getRotate();
        mConsumer.onVideoSizeTaken(size.width, size.height, rotate);
        mConsumer.onVideoBufferSizeTaken(size.width, size.height);
    }

    public void destroy() {
        mDecoder.destroy();
        mConsumer.onVideoReleased();
    }

    /**
     * Performs the same decoder seek as seekTo.
     */
    public void flush(long startTimeUs) {
        mDecoder.seekTo(startTimeUs);
    }

    public long getVideoHolder() {
        return mDecoder.getVideoHolder();
    }

    public boolean readNextFrame() {
        return mDecoder.readNextFrame();
    }

    public void seekTo(long sampleTimeUs) {
        mDecoder.seekTo(sampleTimeUs);
    }

    @Override
    public boolean isKeepWorking() {
        return false;
    }
}
