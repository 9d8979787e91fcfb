/*
 * Mutable float width and height, built from ints, floats or a Size2i. center() gives the midpoint
 * as a Vec2f, and clone() falls back to copying both fields if the shallow copy throws.
 */
package selnelio.venus.helper;

import java.io.Serializable;

public final class Size2f implements Cloneable, Serializable {
    public float width, height;

    public Size2f(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Size2f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2f(Size2i size) {
        this.width = size.width;
        this.height = size.height;
    }

    public Vec2f center() {
        return new Vec2f(width * 0.5f, height * 0.5f);
    }

    @Override
    public Size2f clone() {
        try {
            return (Size2f) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new Size2f(width, height);
    }
}
