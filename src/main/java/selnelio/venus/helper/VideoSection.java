/*
 * Describes a clip taken from one media file: its time window in milliseconds plus its transform
 * settings (scale, angle, offset, stretch). The MediaInfo is loaded once in the constructor and is
 * used to check and limit the window. normalize() should run before the window is used, and
 * makeAudioSource() picks an audio path based on the file type and the stretch.
 */
package selnelio.venus.helper;

import selnelio.venus.vision.Vision;
import selnelio.venus.voice.AudioCropper;
import selnelio.venus.voice.AudioRange;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioTransfer;

public final class VideoSection {

    public final MediaInfo mediaInfo;

    /**
     * 视频拉伸模式
     */
    public int scaleMode;


    /** 视频起始/时长毫秒 */
    public long start;

    /**
     * Defaults to 0, which VideoRange reads as an open-ended clip.
     */
    public long duration;

    /** 视频旋转角度 */
    public float angle;

    /** 视频偏移 */
    public float offsetX, offsetY;

    /** 内容拉伸系数 */
    public float stretch;

    /** 视频在宽高方向上的缩放比例  */
    public float scale;

    /** 缩略图路径 */
    public String thumbPath;

    public VideoSection(String filepath, int scaleMode) {
        this.angle = 0f;
        // 默认不缩放
        this.scale = 1f;
        this.offsetX = 0f;
        this.offsetY = 0f;
        this.stretch = 1f;
        this.scaleMode = scaleMode;
        // The probe runs in the constructor, so building a section touches the file at once.
        this.mediaInfo = Vision.getMediaInfo(filepath);
    }

    public boolean isEntire() {
        // True only when the clip starts at 0 and its duration reaches at least the media length.
        return start == 0 && duration >= mediaInfo.durationMs;
    }

    public AudioSource makeAudioSource(boolean hasAudio) {
        if (hasAudio) {
            // MP4 且拉伸系数为 1 时使用 AudioTransfer, 否则裁切音频
            if (mediaInfo.filepath.endsWith(".mp4") && stretch == 1f) {
                return AudioTransfer.newInstance(this);
            } else {
                // start and duration are cast to int, so values above Integer.MAX_VALUE
                // milliseconds wrap.
                return new AudioCropper(mediaInfo.filepath, new AudioRange((int) start, (int) duration));
            }
        } else return null;
    }

    public void normalize() {
        if (scale == 0) {
            throw new IllegalArgumentException("scale of transform is 0");
        }
        // The range check below runs after Hand.clamp, so any start that ends up at or past the
        // media length is rejected.
        this.start = Hand.clamp(start, 0, mediaInfo.durationMs);
        this.duration = Hand.upper(duration, VideoRange.kTimeInfinity);
        if (start >= mediaInfo.durationMs) {
            throw new IllegalArgumentException("start >= duration");
        }
    }

    public long outPoint() {
        // In milliseconds, unlike VideoRange, which holds microseconds.
        return start + duration;
    }

    @Override
    public String toString() {
        StringBuilder section = new StringBuilder("VideoSection{mediaInfo=")
                .append(mediaInfo)
                .append(", scaleMode=")
                .append(scaleMode)
                .append(", start=")
                .append(start)
                .append(", duration=")
                .append(duration)
                .append(", angle=")
                .append(angle)
                .append(", scale=")
                .append(scale)
                .append(", offsetX=")
                .append(offsetX)
                .append(", offsetY=")
                .append(offsetY)
                .append(", stretch=")
                .append(stretch)
                .append(", thumbPath='");
        return section.append(thumbPath).append('\'').append('}').toString();
    }

    public long videoDuration() {
        // Caps the clip at the media length; with the default duration of 0 this returns 0.
        return Math.min(duration, mediaInfo.durationMs);
    }
}
