/*
 * Holds the glyph drawers of one laid-out text and draws them in list order with a single shared
 * paint; lineHeight stores the text size the layout settled on and stays 16 until a layout sets
 * it.
 */
package tpl.element.text;

import android.graphics.Canvas;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class TextLine {
    public int lineHeight = 16;
    public final List<GlyphDrawer> glyphs = new LinkedList<>();

    public void draw(@NonNull Canvas canvas, @NonNull TextPaint paint) {
        for (GlyphDrawer glyph : glyphs) {
            glyph.draw(canvas, paint);
        }
    }
}
