/*
 * Adds completion and error callbacks to the synchronous consumer callbacks.
 */
package selnelio.venus.decoder;

/**
 * 视频消费者(异步)
 * 异步回调,使用时注意线程安全
 */

public interface VideoBufferConsumerAsync extends VideoBufferConsumerSync {
    void onVideoCompleted();

    void onVideoException(Exception ex);
}
