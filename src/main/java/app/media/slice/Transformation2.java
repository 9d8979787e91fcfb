/*
 * Stores a pan, scale and rotation around a fixed pivot at the centre of a w by h area; the clip
 * and crop tasks read only scaleX, dx and dy.
 */
package app.media.slice;

import selnelio.venus.helper.ScaleMode;

public final class Transformation2 implements ScaleMode, Cloneable {
    public final float pivotX, pivotY;

    public float dx = 0;
    public float dy = 0;
    public float scaleX = 1;
    public float scaleY = 1;
    public float degree = 0;

    public Transformation2(int w, int h) {
        // The pivot is half the size, e.g. 1280x720 gives 640,360; CropInfo builds it with 0,0.
        pivotX = w * 0.5f;
        pivotY = h * 0.5f;
    }

    public void reset() {
        // Restores identity values; the final pivot is not affected.
        scaleX = 1;
        scaleY = 1;
        dx = 0;
        dy = 0;
        degree = 0;
    }

    public void translate(float tx, float ty) {
        // Offsets accumulate: dx 3 followed by translate(2, -1) gives dx 5 and lowers dy by 1.
        this.dx += tx;
        this.dy += ty;
    }

    @Override public Object clone() throws CloneNotSupportedException {
        Transformation2 transformation = null;
        try {
            transformation = (Transformation2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return transformation;
    }

    @Override public String toString() {
        return "Transformation [\n" +
                "ax = " + pivotX + '\n' +
                "ay = " + pivotY + '\n' +
                "dx = " + dx + '\n' +
                "dy = " + dy + '\n' +
                "sx = " + scaleX + '\n' +
                "sy = " + scaleY + '\n' +
                "degree = " + degree + '\n' +
                "]";
    }
}
