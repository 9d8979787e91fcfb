/*
 * Holds a video's uri, pixel size and duration, together with its frame rate and its video and
 * audio bitrates.
 */
package app.media.api

class VideoMeta(
    val uri: String,
    val width: Int,
    val height: Int,
    val duration: Int,
    rotation: Int,
    fps: Int,
    bitrate: Int,
    audioBitrate: Int,
    frameCount: Int,
) {
    val fps: Int
    val bitrate: Int
    val audioBitrate: Int

    /**
     * Only the rate values are assigned here; the uri, size and duration are set by the
     * constructor properties.
     */
    init {
        this.fps = fps
        this.bitrate = bitrate
        this.audioBitrate = audioBitrate
    }
}
