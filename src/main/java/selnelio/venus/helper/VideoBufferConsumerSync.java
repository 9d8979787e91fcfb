package selnelio.venus.helper;

import java.nio.ByteBuffer;

/**
 * @brief 简易同步case时的回调
 */
public interface VideoBufferConsumerSync {
    /**
     * @brief 视频解码开始，获取视频解码信息
     * @param width 视频宽度
     * @param height 视频高度
     * @param rotation 推荐视频旋转角度
     */
    void onVideoSizeTaken(int width, int height, int rotation);

    /**
     * @brief 获取视频PixelBuffer的布局信息
     * @param pixelInfo PixelBuffer的布局信息，UI层可以直接缓存，多次使用
     */
    void onVideoBufferSizeTaken(PixelBufferInfo pixelInfo);

    /**
     * @brief 读取到一帧视频数据，不允许缓存buffer，只能在该方法中完成渲染动作
     * @param buffer 视频数据源
     * @param pixelInfo PixelBuffer的布局信息
     * @param timestampUs 该帧的时间戳（微秒）
     */
    void onVideoBufferAvailable(ByteBuffer buffer, PixelBufferInfo pixelInfo,  long timestampUs);
}
