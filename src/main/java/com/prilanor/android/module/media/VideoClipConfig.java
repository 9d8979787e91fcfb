/*
 * Holds the video-clip limits in a serializable object: a maximum and a minimum duration in
 * milliseconds, a minimum short side, and an optional Size2D. It offers getters only. Of the two
 * constructors, only the four-argument one replaces the default short side of 540.
 */
package com.prilanor.android.module.media;

import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

import java.io.Serializable;

@Deprecated
public class VideoClipConfig implements Serializable {
    private static final long serialVersionUID = 515280462848978735L;
    /**
     * Both constructors overwrite both duration defaults, so these initial values never survive
     * into a built object.
     */
    private int maxDuration = 15 * 1000; //最大时长,单位毫秒
    private int minDuration = 60 * 1000; //最小时长,单位毫秒
    /**
     * Stays 540 unless the four-argument constructor supplies a value.
     */
    private int minShortSlide = 540;
    @Nullable
    private Size2D size2D;

    /**
     * @param maxDuration 最大时长
     * @param minDuration 最小时长
     * @param size2D size2D
     */
    public VideoClipConfig(int maxDuration, int minDuration, @Nullable Size2D size2D) {
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
        this.size2D = size2D;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMinShortSlide() {
        return minShortSlide;
    }

    /**
     * Null whenever the object was built without a size.
     */
    @Nullable
    public Size2D getSize2D() {
        return size2D;
    }

    /**
     * 设置单边最短边
     * */
    public VideoClipConfig(int maxDuration, int minDuration, @Nullable Size2D size2D, int minShortSlide) {
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
        this.size2D = size2D;
        this.minShortSlide = minShortSlide;
    }
}
