/*
 * Float rectangle with an extra index value, built by copying the four edges of an Android Rect or
 * RectF; offset moves it without changing its width or height.
 */
package selnelio.venus.text;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class VertexRect {

    public float left;
    public float top;
    public float right;
    public float bottom;
    public float index = 0f;


    public VertexRect(@NonNull Rect rect, float index) {
        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
        this.index = index;
    }

    /**
     * Shifts both edge pairs by the same amount, e.g. (0, 0, 10, 5) offset by (2, 3) becomes (2,
     * 3, 12, 8).
     */
    public void offset(float dx, float dy) {
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }

    public VertexRect(@NonNull RectF rectf, float index) {
        left = rectf.left;
        top = rectf.top;
        right = rectf.right;
        bottom = rectf.bottom;
        this.index = index;
    }
}
