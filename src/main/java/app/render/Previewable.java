package app.render;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * A layer of a picture template that the preview draws and picks by touch (LayerPreview).
 */
public interface Previewable {
    boolean hitTest(int canvasWidth, int canvasHeight, float x, float y);

    void drawSelectedFrame(@NonNull Context context, @NonNull Canvas canvas, boolean mask, boolean extend);

    void drawFrame(@NonNull Context context, @NonNull Canvas canvas, boolean mask, boolean extend);

    Set<String> listCacheKeys();

    void drawContent(@NonNull Context context, @NonNull Canvas canvas, boolean premium, boolean edit);
}
