/*
 * Draws an SVG background with one editable text line on top, placed by the JSON angle and offset
 * around a centred pivot. onDrawImage lays out the text and keeps the resulting TextCache.
 * onDrawCache replays the cache kept by the most recent onDrawImage, so that must have run first.
 * Setters record kMarker bits that isImageChanged reports until the next draw clears them.
 */
package selnelio.venus.sticker;

import android.graphics.Canvas;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;
import selnelio.venus.vector.SVGDrawer;
import selnelio.venus.vector.TextAttrs;
import selnelio.venus.vector.TextCache;
import selnelio.venus.vector.TextDrawer;
import selnelio.venus.vector.VecContext;

import org.json.JSONObject;

/**
 * SVG 类型贴纸
 */
public final class SVGTextMarker extends VectorMarker {

    /**
     * Pending kMarker change bits, cleared at the start of each draw.
     */
    private int flags = 0;
    private String text;
    private String fontName;
    private float angle;
    private float deltaX;
    private float deltaY;
    private float pivotX;
    private float pivotY;
    /**
     * Text layout produced by the last onDrawImage and reused by onDrawCache.
     */
    private TextCache txtCache;
    private SVGDrawer svgDrawer;
    private TextDrawer txtDrawer;

    public SVGTextMarker(VecContext ctx,
                         SVGDrawer drawer,
                         TextAttrs attrs,
                         JSONObject json,
                         String init) {
        super(ctx);

        text = init;
        svgDrawer = drawer;
        txtDrawer = new TextDrawer(attrs, false, false);

        angle = (float) json.optDouble("angle", 0);
        deltaX = (float) json.optDouble("deltaX", 0);
        deltaY = (float) json.optDouble("deltaY", 0);
        // The pivot is the text box centre from the JSON size. Subtracting it makes the JSON delta
        // the box centre, as LogoLayer does.
        pivotX = json.optInt("width") * 0.5f;
        pivotY = json.optInt("height") * 0.5f;

        deltaX -= pivotX;
        deltaY -= pivotY;
    }

    /**
     * Leaves a saved canvas state; each caller restores it after drawing the text so the transform
     * does not leak.
     */
    private void transform(Canvas canvas) {
        canvas.save();
        canvas.translate(deltaX, deltaY);

        if (angle != 0)
            canvas.rotate(angle, pivotX, pivotY);
    }

    @Override
    public boolean hasBackground() {
        return false;
    }

    @Override
    public boolean isSingleLine() {
        return false;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isImageChanged() {
        return flags > 0;
    }

    @Override
    public void onDrawCache(VecContext ctx) {
        flags = 0;
        // The SVG is drawn untransformed; only the text gets the offset and rotation.
        svgDrawer.draw(ctx);
        transform(ctx.getCanvas());
        txtDrawer.drawCache(ctx, txtCache);
        ctx.getCanvas().restore();
    }

    @Override
    public void onDrawImage(VecContext ctx) {
        flags = 0;
        svgDrawer.draw(ctx);
        transform(ctx.getCanvas());
        txtCache = txtDrawer.drawText(ctx, text);
        ctx.getCanvas().restore();
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getJsonText() {
        return null;
    }

    @Override
    public int getTextCount() {
        return 1;
    }

    @Override
    public String getText(int index) {
        // A single text line, so the index is ignored.
        return text;
    }

    @Override
    public int getTextColor() {
        return txtDrawer.getTextColor();
    }

    @Override
    public Typeface getTypeface() {
        return txtDrawer.getTypeface();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void setText(String text, int index) {
        // Marks a change only when the text actually differs.
        if (Hand.isTextNotEquals(this.text, text)) {
            this.text = text;
            flags |= kMarker_Text_Changed;
        }

    }

    @Override
    public void setTextColor(int color) {
        txtDrawer.setTextColor(color);

        // A colour change matters only when there is text to redraw.
        if (Hand.haveString(text))
            flags |= kMarker_Color_Changed;
    }

    @Override
    public void setTypeface(Typeface face, String fontName) {
        // Only a new font name applies the typeface; a null name is the starting value.
        if (Hand.isTextNotEquals(this.fontName, fontName)) {
            this.fontName = fontName;
            txtDrawer.setTypeface(face);

            if (Hand.haveString(text))
                flags |= kMarker_Font_Changed;
        }
    }

}
