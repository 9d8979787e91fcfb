/*
 * A mutable record for one frame waiting to be encoded: a pixel buffer, presentation time in
 * microseconds, width, height, row stride, chunk size, frame index and a used flag. It has only
 * accessors, with no checks. VideoEncodeFrameList fills new or recycled instances from an Image
 * and resets the used flag to false each time.
 */
package selnelio.venus.encoder;

import java.nio.ByteBuffer;

/**
 * @desc 待编码的一帧图像数据及其属性
 */
public class VideoEncodeFrame {
    private ByteBuffer inputBuffer; // 图像数据的拷贝
    private long presentationTimeUs;//需要做除以1k 对应 image.timestamp
    private int width, height; // 外部注入
    private int stride; // 用以 InputBuffer 的解析
    /**
     * Stored as passed in; no method here derives it from the buffer.
     */
    private int chunkSize;
    private boolean hadUse;// 判断是否已经编码过
    /**
     * Sequence number that VideoEncodeFrameList.getCurrentPosition matches to return frames in
     * order, whatever slot they occupy.
     */
    private int frameIndex;

    public int getChunkSize() {
        return chunkSize;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getHeight() {
        return height;
    }

    public ByteBuffer getInputBuffer() {
        return inputBuffer;
    }

    public long getPresentationTimeUs() {
        return presentationTimeUs;
    }

    public int getStride() {
        return stride;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHadUse() {
        return hadUse;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setHadUse(boolean hadUse) {
        this.hadUse = hadUse;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public void setInputBuffer(ByteBuffer inputBuffer) {
        this.inputBuffer = inputBuffer;
    }

    /**
     * @param presentationTimeUs pts 微秒，由图像的纳秒时间戳除以 1000 得到
     */
    public void setPresentationTimeUs(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }


    public void setWidth(int width) {
        this.width = width;
    }
}
