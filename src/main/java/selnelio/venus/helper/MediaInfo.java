/*
 * Immutable record of a media file's path plus its video, audio and duration figures, all set once
 * by the constructor. The helpers turn frame rate and duration into frame counts and per-frame
 * times, report whether audio or video is present, give the display size after rotation, and
 * compute YUV buffer size. simpleEquals and simpleMd5 both cover every field, so two records that
 * compare equal also produce the same digest.
 */
package selnelio.venus.helper;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Media File Info
 */
public final class MediaInfo implements Cloneable, Serializable {

    private static final long serialVersionUID = 4080747852835820261L;

    /**
     * Media file path
     */
    public final String filepath;

    /** Video dimension */
    public final int width, height, rotation, frameRate;

    /** Media file duration */
    public final int durationMs, mediaDuration;

    /** Audio info with Video */
    public final int channels, sampleRate;

    public final int videoBitrate, audioBitrate;

    /** Audio stream duration */
    public final int audioDuration;

    /** Video stream duration */
    public final int videoDuration;

    /**
     * The argument order differs from the field order: durationMs comes before width, and channels
     * follows videoBitrate. clone() relies on the same order for its fallback.
     */
    public MediaInfo(String filepath, int durationMs, int width, int height, int rotation, int frameRate, int videoBitrate, int channels, int sampleRate, int audioBitrate, int audioDuration, int videoDuration, int mediaDuration) {
        this.filepath = filepath;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.channels = channels;
        this.frameRate = frameRate;
        this.durationMs = durationMs;
        this.sampleRate = sampleRate;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.audioDuration = audioDuration;
        this.videoDuration = videoDuration;
        this.mediaDuration = mediaDuration;
    }

    // 可能的总帧数
    public int frameCount() {
        // The int product durationMs * frameRate is formed first, then scaled and rounded; 1033 ms
        // at 30 fps gives 30990 / 1000 = 30.99, which rounds to 31.
        return Math.round(durationMs * frameRate * 1.0f / 1000);
    }

    // 一帧的毫秒数: T = 1 / Hz
    public int frameDurationMs() {
        // Integer division truncates: 30 fps gives 33 ms. A frameRate of 0 throws
        // ArithmeticException, so check hasVideo() first.
        return 1000 / frameRate;
    }

    // 一帧的微秒数: T = 1 / Hz
    public int frameDurationUs() {
        // 30 fps gives 33333 µs; this is finer than frameDurationMs but also truncates, and it
        // throws on a frameRate of 0.
        return 1000000 / frameRate;
    }

    public boolean hasAudio() {
        // Both the sample rate and the channel count must be positive; a zero in either means no
        // audio.
        return sampleRate > 0 && channels > 0;
    }

    public boolean hasVideo() {
        // Needs a positive frameRate too, which also protects the frame-duration helpers from
        // division by zero.
        return width > 0 && height > 0 && frameRate > 0;
    }

    public Size2i showSize() {
        // Any rotation that is not a multiple of 180 swaps the sides: 1920x1080 with rotation 90
        // shows as 1080x1920. A value of -90 also swaps, because -90 % 180 is -90.
        return rotation % 180 == 0
                ? new Size2i(width, height)
                : new Size2i(height, width);
    }

    /**
     * 简单比较两个视频是否相等
     */
    public boolean simpleEquals(MediaInfo info) {
        // All thirteen fields are compared, and filepath is compared by content.
        if (info == null) return false;
        else return width == info.width
                && height == info.height
                && rotation == info.rotation
                && frameRate == info.frameRate
                && durationMs == info.durationMs
                && channels == info.channels
                && sampleRate == info.sampleRate
                && videoBitrate == info.videoBitrate
                && audioBitrate == info.audioBitrate
                && audioDuration == info.audioDuration
                && videoDuration == info.videoDuration
                && mediaDuration == info.mediaDuration
                && filepath.equals(info.filepath);
    }

    /**
     * 获取视频的简洁摘要
     */
    public String simpleMd5() {
        StringBuilder text = new StringBuilder("filepath: ").append(filepath)
                .append(", width: ").append(width)
                .append(", height: ").append(height)
                .append(", rotation: ").append(rotation)
                .append(", frameRate: ").append(frameRate)
                .append(", durationMs: ").append(durationMs)
                .append(", channels: ").append(channels)
                .append(", sampleRate: ").append(sampleRate)
                .append(", videoBitrate: ").append(videoBitrate)
                .append(", audioBitrate: ").append(audioBitrate)
                .append(", mediaDuration: ").append(mediaDuration)
                .append(", videoDuration: ").append(videoDuration)
                .append(", audioDuration: ").append(audioDuration);
        try {
            // Hashes the field summary built above, so any change to the fields or their labels
            // changes the result.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                int i = b & 0xFF;
                String hex = Integer.toHexString(i);
                // Pads single-digit bytes so that each byte always takes two hex characters: 0x0A
                // becomes "0a", giving 32 characters for the 16-byte digest.
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers then get an empty string rather than an
        // exception.
        return "";
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("MediaInfo [\nwidth = ").append(width)
                .append("\nheight = ").append(height)
                .append("\nrotation = ").append(rotation)
                .append("\nframeRate = ").append(frameRate)
                .append("\ndurationMs = ").append(durationMs)
                .append("\nchannels = ").append(channels)
                .append("\nsampleRate = ").append(sampleRate)
                .append("\nvideoBitrate = ").append(videoBitrate)
                .append("\naudioBitrate = ").append(audioBitrate)
                .append("\nmediaDuration = ").append(mediaDuration)
                .append("\nvideoDuration = ").append(videoDuration)
                .append("\naudioDuration = ").append(audioDuration)
                .append("\nfilepath = ");
        return text.append(filepath).append("\n]").toString();
    }

    public Size2i videoSize() {
        return new Size2i(width, height);
    }

    /**
     * Get YUV 4:2:0 that Y, U, V bytes
     * @return Y, U, V total bytes
     */
    public int yuvBytes() {
        // One full-size Y plane plus two quarter-size chroma planes: 1920x1080 needs 2073600 * 3 /
        // 2 = 3110400 bytes.
        return width * height * 3 / 2;
    }

    @Override
    public MediaInfo clone() {
        try {
            // A shallow copy is enough because every field is final and either primitive or an
            // immutable String.
            return (MediaInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new MediaInfo(filepath, durationMs, width, height, rotation, frameRate, videoBitrate,
                channels, sampleRate, audioBitrate, audioDuration, videoDuration, mediaDuration);
    }
}
