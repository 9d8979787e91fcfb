/*
 * Adds error and completion callbacks to the synchronous consumer callbacks.
 */
package selnelio.venus.decoder;

public interface VideoReaderConsumerAsync extends VideoReaderConsumerSync {
    void onVideoException(Exception exception);
    void onVideoCompleted(boolean finished);
}
