package selnelio.venus.helper;

/**
 * @brief 基于Callback的缓冲区数据回调
 */
public interface VideoBufferConsumerAsync extends VideoBufferConsumerSync {
    /**
     * @brief 视频选段退出，发生异常（只有Async可用）
     * @param exception
     */
    void onVideoException(Exception exception);

    /**
     * @brief 视频选段退出，正常读取完所有帧（只有Async可用）
     */
    void onVideoCompleted();
}
