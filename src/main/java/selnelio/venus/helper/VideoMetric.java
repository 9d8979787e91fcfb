/*
 * Reads the width, height, rotation and duration of a video file once at construction, using
 * MediaMetadataRetriever and parsing each string through Hand.parseInt.
 */
package selnelio.venus.helper;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public final class VideoMetric {

    public final int width, height, rotation, duration;

    public VideoMetric(String filepath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(filepath);
        this.width = Hand.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        this.height = Hand.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        this.rotation = Hand.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        this.duration = Hand.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            // Runs even when setDataSource or a parse throws, so the retriever is always freed.
            retriever.release();
        }
    }
}
