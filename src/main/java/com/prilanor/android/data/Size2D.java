/*
 * Holds a mutable integer width and height. The float and RectF constructors truncate toward zero,
 * and set and scale change the object in place and return it for chaining.
 */
package com.prilanor.android.data;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** A width and a height in whole pixels. */
public class Size2D implements Serializable, Cloneable {
    public int width;
    public int height;

    public Size2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2D(@NonNull Size2D size) {
        this(size.width, size.height);
    }

    public Size2D(@NonNull Rect rect) {
        this(rect.width(), rect.height());
    }

    public Size2D(@NonNull RectF rect) {
        this((int) rect.width(), (int) rect.height());
    }

    public Size2D(float width, float height) {
        this((int) width, (int) height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Size2D set(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Size2D set(@NonNull Size2D size) {
        return set(size.width, size.height);
    }

    /** width / height (0 when either is 0). */
    public float ratio() {
        // For 1920x1080 this gives 1920 / 1080 ≈ 1.778; multiplying by 1.0f forces float division
        // instead of integer division.
        return width == 0 || height == 0 ? 0 : width * 1.0f / height;
    }

    /** Multiplies both sides by factor. */
    public Size2D scale(float factor) {
        // Each side is truncated on its own, so 5x3 scaled by 1.5 becomes 7x4 (7.5 and 4.5 are cut
        // down).
        width = (int) (width * factor);
        height = (int) (height * factor);
        return this;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    @NonNull
    @Override
    public Size2D clone() {
        return new Size2D(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Size2D && ((Size2D) o).width == width && ((Size2D) o).height == height;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal sizes give equal hashes; for example, 2x3 hashes to 31
        // * 2 + 3 = 65.
        return 31 * width + height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
