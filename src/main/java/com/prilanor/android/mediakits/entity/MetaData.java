/*
 * Summarizes a media file from a MediaInfo: size, duration, rotation, frame rate, frame count and
 * bitrates. Video fields are zeroed when there is no video track. It also owns a Transformer whose
 * starting state is saved at construction. setViewPort derives pan limits from a view aspect ratio
 * and resets the transform to that saved state. translate then clamps every pan so the accumulated
 * offset stays inside those limits.
 */
package com.prilanor.android.mediakits.entity;

import selnelio.venus.helper.MediaInfo;

import app.file.util.FileUtils;

import java.io.Serializable;

/**
 * description: 视频元信息
 */
public class MetaData implements Serializable {

    private static final long serialVersionUID = 1391905615469902265L;

    public final String uri;

    public final int width;

    public final int height;

    public final float ratio;

    public final int duration;

    public final int rotation;

    public final int fps;

    public final int trackMask;

    public final int bps;

    public final int abps;

    public final int frameCount;

    /**
     * 内部使用
     */
    private Transformer transformer;

    /**
     * Half the overflow in pixels on each axis, set by setViewPort; both stay 0 until it is
     * called, which pins movement to 0.
     */
    private int transXLimit;

    private int transYLimit;

    public MetaData(MediaInfo info, String path) {
        this.uri = path;

        if (info.hasVideo()) {
            this.width = info.width;
            this.height = info.height;
            this.duration = info.durationMs;
            this.rotation = info.rotation;
            this.fps = info.frameRate;
            this.frameCount = info.frameCount();
            // The ratio describes the displayed frame, so the sides swap for quarter turns:
            // 1920x1080 at rotation 90 gives 1080 / 1920 = 0.5625.
            this.ratio = rotation % 180 == 0 ? width * 1.0f / height : height * 1.0f / width;
        } else {
            this.rotation = 0;
            this.duration = 0;
            this.height = 0;
            this.width = 0;
            this.ratio = 1.0f;
            this.fps = 0;
            this.frameCount = 0;
        }

        if (info.hasAudio()) {
            // Audio counts as present only with a positive sample rate; hasAudioTrack depends on
            // this flag.
            trackMask = info.sampleRate > 0 ? 1 : 0;
            // bps is the total of video and audio bitrates, while abps keeps the audio part alone.
            bps = info.videoBitrate + info.audioBitrate;
            abps = info.audioBitrate;
        } else {
            trackMask = 0;
            bps = info.hasVideo() ? info.videoBitrate : 0;
            abps = 0;
        }

        // The transformer starts at anchor 0,0, translation -1,-1 and scale 1. saveInternal stores
        // that state so setViewPort's reset can return to it.
        transformer = new Transformer(0, 0);
        transformer.saveInternal();
    }

    //region Base operator

    /**
     * 是否有效
     */
    public boolean available() {
        // Audio-only files fail this check, because their width and height were zeroed above.
        return FileUtils.pathExists(uri) && width * height > 0 && duration > 0 && fps > 0 && (bps > 0 || abps > 0);
    }

    public int getDisplayHeight() {
        return isAspectReversed() ? width : height;
    }

    public int getDisplayWidth() {
        return isAspectReversed() ? height : width;
    }

    public Transformer getTransformer() {
        return transformer;
    }

    public boolean hasAudioTrack() {
        return trackMask > 0;
    }

    public boolean isAspectReversed() {
        // True for 90 and 270; for -90, Java's remainder is -90, so the result is false.
        return rotation % 180 == 90;
    }

    //endregion

    //region Relation operator

    /**
     * 当此对象与前台显示view关联起来, 根据前台可视区域确定平移边界
     */
    public void setViewPort(float viewRatio) {
        // Only one axis gets a limit. The other is set to 0, which blocks
        // movement on it. For example, 1920x1080 in a 1.0 view gives transXLimit = (1920 - 1080) /
        // 2 = 420.
        if (ratio >= viewRatio) {
            // Else-branch example: 1080x1920 has ratio 0.5625 < 1.0, so transYLimit = (1920 - 1080
            // / 1.0) / 2 = 420.
            transXLimit = (int) (((getDisplayWidth()) - (getDisplayHeight() * viewRatio)) / 2.0f);
            transYLimit = 0;
        } else {
            transXLimit = 0;
            transYLimit = (int) (((getDisplayHeight()) - (getDisplayWidth() / viewRatio)) / 2.0f);
        }

        // Returns to the saved state, so any pan made under the old limits is discarded.
        transformer.reset();
    }

    /**
     * Returns the delta actually applied after clamping. With transX 400, limit 420 and dx 50, the
     * sum 450 exceeds 420, so dx becomes 20. Because the transformer starts at -1, the first call
     * on an axis with limit 0 returns 1 even when 0 was asked for.
     */
    public float[] translate(float dx, float dy) {
        if (transformer.getTransX() + dx < -transXLimit) {
            dx = -transXLimit - transformer.getTransX();
        } else if (transformer.getTransX() + dx > transXLimit) {
            dx = transXLimit - transformer.getTransX();
        }

        if (transformer.getTransY() + dy < -transYLimit) {
            dy = -transYLimit - transformer.getTransY();
        } else if (transformer.getTransY() + dy > transYLimit) {
            dy = transYLimit - transformer.getTransY();
        }

        transformer.translate(dx, dy);

        return new float[]{dx, dy};
    }

    //endregion

    @Override
    public String toString() {
        return new StringBuilder("MetaData{")
                .append("uri='").append(uri).append('\'').append(", width=")
                .append(width).append(", height=").append(height)
                .append(", ratio=").append(ratio)
                .append(", duration=").append(duration)
                .append(", rotation=").append(rotation)
                .append(", fps=").append(fps)
                .append(", trackMask=").append(trackMask)
                .append(", bps=").append(bps).append(", abps=")
                .append(abps).append(", frameCount=").append(frameCount)
                .append(", transformer=").append(transformer)
                .append(", transXLimit=").append(transXLimit)
                .append(", transYLimit=").append(transYLimit).append('}').toString();
    }
}
