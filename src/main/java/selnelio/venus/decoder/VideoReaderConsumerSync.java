/*
 * Callbacks both readers use for video size, output layout and release.
 */
package selnelio.venus.decoder;

public interface VideoReaderConsumerSync {
    void onVideoSizeTaken(int width, int height, int rotation);
    void onVideoBufferSizeTaken(int stride, int rows);
    void onVideoReleased();
}
