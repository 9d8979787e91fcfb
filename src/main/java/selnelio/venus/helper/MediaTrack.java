package selnelio.venus.helper;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.Nullable;

/**
 * One track of a demuxed file: its index in the extractor, its format and its mime type. The
 * select methods pick the first track of the wanted kind and select it on the extractor.
 */
public final class MediaTrack {
    public final int index;
    public final MediaFormat format;
    public final String mime;

    public MediaTrack(int index, MediaFormat format, String mime) {
        this.index = index;
        this.format = format;
        this.mime = mime;
    }

    @Nullable
    public static MediaTrack selectVideoTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "video/");
    }

    @Nullable
    public static MediaTrack selectAudioTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "audio/");
    }

    /**
     * Returns null when the extractor has no track whose mime starts with the prefix.
     */
    @Nullable
    public static MediaTrack selectTrack(MediaExtractor extractor, String mimePrefix) {
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return new MediaTrack(i, format, mime);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "MediaTrack{index=" + index + ", mime='" + mime + "', format=" + format + '}';
    }
}
