/*
 * Pairs a character's pixel rectangle with its position in the source text, and can copy the
 * rectangle or scale it into 0..1 coordinates of a given box.
 */
package tpl.element.text;

import android.graphics.Rect;
import android.graphics.RectF;

public class CharBounds {

    public final Rect rect;
    public final int index;

    public CharBounds(Rect rect, int index) {
        this.rect = rect;
        this.index = index;
    }

    /**
     * Returns a fresh Rect, so callers can modify it without changing this object.
     */
    public Rect copyRect() {
        return new Rect(rect);
    }

    public RectF toNormalizedRect(int w, int h) {
        float l = rect.left;
        float t = rect.top;
        float r = rect.right;
        float b = rect.bottom;
        // Worked example: rect (10,20,30,40) in a 100x200 box gives (0.1, 0.1, 0.3, 0.2); the
        // division is in float, so a zero w or h yields Infinity or NaN rather than an exception.
        return new RectF(l / w, t / h, r / w, b / h);
    }
}
