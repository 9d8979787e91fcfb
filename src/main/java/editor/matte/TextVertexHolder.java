/*
 * Pairs a rendered bitmap with its TextVertex and moves vertex rectangles from canvas-centered
 * coordinates to the text element's position.
 */
package editor.matte;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.tpl.param.SceneInfo;

import selnelio.venus.text.TextVertex;
import selnelio.venus.text.VertexRect;

import tpl.element.TextElement;

public class TextVertexHolder {
    public final Bitmap bitmap;
    public final TextVertex vertex;

    public TextVertexHolder(Bitmap bitmap, TextVertex textVertex) {
        this.bitmap = bitmap;
        this.vertex = textVertex;
    }

    public void applyOffsets(@NonNull LayerRenderer layer, @NonNull SceneInfo canvas, @NonNull VertexRect[] vertexsArray, @NonNull Rect bounds) {
        TextElement textElement = ((TextLayer) layer.source).textElement;
        for (VertexRect vertex : vertexsArray) {
            // With a 1080x1920 canvas, bounds4 at left 100 and top 200, and 400x100 bounds, each
            // vertex moves by -540+100+200=-240 in x and -960+200+50=-710 in y. layer.source must
            // be a TextLayer, or the cast throws.
            vertex.offset(-canvas.width / 2.0f, -canvas.height / 2.0f);
            Rect rect = new Rect(textElement.bounds4);
            vertex.offset(rect.left, rect.top);
            vertex.offset(bounds.width() / 2.0f, bounds.height() / 2.0f);
        }
    }
}
