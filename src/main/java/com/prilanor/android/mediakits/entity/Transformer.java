/*
 * Accumulates a 2D layer transform: anchor, rotation in degrees, translation and scale. Each
 * mutator adds or multiplies into the current values and sets the invalidate flag, which only
 * flush clears. saveInternal stores a clone as a baseline, and reset copies back everything but
 * the anchor. reset reads that baseline, so saveInternal has to run first, or reset throws
 * NullPointerException. values and setValues exchange the seven fields as one flat array in a
 * fixed order.
 */
package com.prilanor.android.mediakits.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * description: 图层在[0,0,width,height]坐标系中的变换
 */
public final class Transformer implements Cloneable, Serializable {

    private static final long serialVersionUID = 2596164374003576966L;

    /**
     * rotate的锚点
     */
    private float anchorX;

    private float anchorY;

    /**
     * 角度
     */
    private float rotation;

    /**
     * 平移dx, dy
     */
    private float transX;

    private float transY;

    /**
     * 缩放比例
     */
    private float scaleX;

    private float scaleY;
    
    /**
     * 变换参数是否有效
     */
    private boolean invalidate;

    /**
     * The clone keeps whatever internal its source held, so each later saveInternal links to the
     * previous baseline.
     */
    private Transformer internal;

    public Transformer(float anchorX, float anchorY) {
        // New transforms start at translation -1,-1, not 0, and are marked changed.
        this.transX = -1;
        this.transY = -1;
        this.scaleX = 1;
        this.scaleY = 1;
        this.invalidate = true;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void flush() {
        this.invalidate = false;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public Transformer getInternal() {
        return internal;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public boolean isInvalidate() {
        return invalidate;
    }

    public void reset() {
        // Anchor is kept as it is; only translation, scale and rotation return to the baseline.
        this.transX = internal.transX;
        this.transY = internal.transY;
        this.scaleX = internal.scaleX;
        this.scaleY = internal.scaleY;
        this.rotation = internal.rotation;
        this.invalidate = true;
    }

    /**
     * 旋转
     *
     * @param degrees 旋转角度
     */
    public void rotate(float degrees) {
        // No wrapping: 270 plus 180 stays 450.
        this.rotation += degrees;
        this.invalidate = true;
    }

    /**
     * 保存内部变换矩阵用于重置操作
     */
    public void saveInternal() {
        this.internal = this.clone();
    }

    /**
     * 缩放
     */
    public void scale(float sx, float sy) {
        // Multiplicative, so calling scale(2, 2) twice gives 4.
        this.scaleX *= sx;
        this.scaleY *= sy;
        this.invalidate = true;
    }

    /**
     * 设置变换矩阵
     */
    public void setValues(float[] values) {
        // Needs exactly seven entries in the order values() returns. Unlike the other mutators,
        // setValues leaves the invalidate flag as it is.
        if (values.length != 7) {
            throw new IllegalArgumentException("");
        }

        this.anchorX = values[0];
        this.anchorY = values[1];
        this.transX = values[2];
        this.transY = values[3];
        this.scaleX = values[4];
        this.scaleY = values[5];
        this.rotation = values[6];
    }

    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("Transformer{rotation=")
                .append(rotation).append(", transX=").append(transX)
                .append(", transY=").append(transY).append(", scaleX=")
                .append(scaleX).append(", scaleY=").append(scaleY)
                .append('}').toString();
    }

    /**
     * 平移
     */
    public void translate(float dx, float dy) {
        this.transX += dx;
        this.transY += dy;
        this.invalidate = true;
    }

    public void updateAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * 变换矩阵
     */
    public float[] values() {
        return new float[]{anchorX, anchorY, transX, transY, scaleX, scaleY, rotation};
    }

    @Override
    public Transformer clone() {
        try {
            // super.clone is a shallow copy that shares the internal reference.
            return (Transformer) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return new Transformer(this);
    }

    /**
     * Copies every field except internal and marks the copy changed.
     */
    private Transformer(@NonNull Transformer context) {
        this.invalidate = true;
        this.anchorX = context.anchorX;
        this.anchorY = context.anchorY;
        this.transX = context.transX;
        this.transY = context.transY;
        this.scaleX = context.scaleX;
        this.scaleY = context.scaleY;
        this.rotation = context.rotation;
    }
}
