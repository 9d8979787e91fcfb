/*
 * Holds a mutable float width and height with no rounding; toString joins them with an x, so 1.5
 * by 2 prints as 1.5x2.0.
 */
package com.prilanor.android.data;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** A width and a height in floats (scales, ratios). */
public class Size2F implements Serializable {
    public float width;
    public float height;

    public Size2F(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
