/*
 * Thumbnail-strip settings for one media file: frame size, time interval per frame, frame count,
 * pixel offset, and a Matrix that rotates each frame to the recorded rotation. For quarter turns
 * the matrix also rescales. It is built from a MetaData, or from a uri resolved through
 * AppUtils.getMetaData. Size and interval are unset until update runs, and update derives count,
 * factor and the matrix from them. valid reports whether update left usable values. The Matrix is
 * transient and is rebuilt in readObject.
 */
package com.prilanor.android.mediakits.thumb;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.prilanor.android.mediakits.entity.MetaData;

import app.util.AppUtils;

import selnelio.venus.helper.Hand;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * description: 缩略图相关设置
 */
public final class ThumbConfig implements Serializable {

    /**
     * 默认一张3秒
     */
    private static final int DEFAULT_INTERNAL = 3000;

    /**
     * valid needs the interval to be strictly above this, in milliseconds.
     */
    private static final int MIN_INTERNAL = 50;

    private static final long serialVersionUID = -3399307187279990257L;

    /**
     * 缩略图片分辨率
     */
    public int height;

    public int width;

    /**
     * 缩略图偏移量
     */
    public int offset;

    /**
     * 缩略图片长宽比
     */
    public float ratio = 1;

    /**
     * 帧时间间隔
     */
    public float interval = DEFAULT_INTERNAL;

    /**
     * 时间长度 = 帧数 * 帧缩略图片长度
     */
    public int count;

    /**
     * 时间偏移因子, 乘以时间获取间隔
     */
    public float factor;

    public transient Matrix matrix = new Matrix();

    /**
     * 拍摄时设备方向
     */
    public float rotate;

    public MetaData metaData;

    public String uri;

    public ThumbConfig(@NonNull String uri) {
        this.uri = uri;
        this.metaData = AppUtils.getMetaData(uri);
        this.rotate = metaData.rotation;
        this.ratio = metaData.ratio;
    }

    public ThumbConfig(@NonNull MetaData metaData) {
        this.uri = metaData.uri;
        this.metaData = metaData;
        this.rotate = metaData.rotation;
        this.ratio = metaData.ratio;
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        matrix = new Matrix();
        // Width and height are already restored by defaultReadObject at this point, so the rebuilt
        // pivots match the ones used before serialization.
        setScaleRotate(rotate, ratio);
    }

    private void setScaleRotate(float rotation, float ratio) {
        matrix.reset();
        this.ratio = ratio;
        this.rotate = rotation;

        // The pivot is the frame center, so width and height must be set before this runs; update
        // guarantees that order.
        matrix.postRotate(this.rotate, this.width / 2f, this.height / 2f);

        // Matches 90 and 270 only; -90f % 180 is -90.
        if (this.rotate % 180 == 90) {
            // Quarter turns stretch x by ratio and y by its inverse about the swapped center, e.g.
            // ratio 0.5625 gives about 0.5625 and 1.778.
            matrix.postScale(ratio, 1f / ratio, this.height / 2f, this.width / 2f);
        }
    }

    public int getCount() {
        return count;
    }

    public int getHeight() {
        return height;
    }

    public int getInterval() {
        return (int) interval;
    }

    public int getLength() {
        return count * width;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public int getOffset() {
        return offset;
    }

    public float getRatio() {
        return ratio;
    }

    public float getRotate() {
        return rotate;
    }

    public float getTimeFactor() {
        return factor;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int time2Length(int time) {
        // Rounds to whole frames before converting to pixels: time 4600, interval 3000 and width
        // 60 give round(1.533) = 2, so 120.
        return Math.round(time / interval) * width;
    }


    public void update(float interval, float width, float height, int offset) {
        this.interval = interval;
        this.width = Hand.evenOf(width);
        this.height = Hand.evenOf(height);
        this.offset = offset;

        matrix.reset();
        // For example, a duration of 10000 ms with interval 3000 gives round(3.33) = 3 frames.
        this.count = Math.round(metaData.duration / this.interval);
        // Uses the width argument as passed, not the evened field: interval 3000 over width 60
        // gives 50 ms per pixel.
        this.factor = this.interval / width;

        setScaleRotate(rotate, ratio);
    }

    public boolean valid() {
        // Fails with the defaults, since width and height stay 0 until update sets them.
        return this.interval > MIN_INTERNAL && width > 10 && height > 10;
    }
}
