package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * A shape that draws itself onto a canvas with the given paint (the curved masks of picture
 * templates, TextRenderer.drawCurves).
 */
public interface RenderItem {
    void draw(@NonNull Canvas canvas, @NonNull Paint paint);
}
