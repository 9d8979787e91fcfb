/*
 * Editable text layered over an SVG: the SVG is drawn as the background and the text as the
 * foreground, through a ChaosTextDrawer created without stroke. The constructor reads angle, box
 * size and offsets from a JSON meta object once. onDrawForeground applies them as a translation
 * and a rotation about the box centre around the text draw. Alignment and spacing are fixed at 0,
 * while vertex data comes from the text drawer.
 */
package bhb.media.chaos.caption.marker;

import android.graphics.Canvas;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.ChaosTextDrawer;
import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.VertexManager;
import bhb.media.chaos.caption.svg.ChaosSVGDrawer;

import selnelio.venus.helper.Hand;

import org.json.JSONObject;

public class ChaosSVGTextMarker extends ChaosVectorMarker {

    private String text;
    private String fontName;
    private final float angle;
    private final float pivotX;
    private final float pivotY;
    private final float deltaX;
    private final float deltaY;

    private final ChaosSVGDrawer svgDrawer;
    private final ChaosTextDrawer txtDrawer;
    private final ChaosTextAttribute attr;

    public ChaosSVGTextMarker(@NonNull ChaosVecContext ctx,
                              @NonNull ChaosSVGDrawer drawer,
                              @NonNull ChaosTextAttribute attr,
                              @NonNull JSONObject meta, String text) {
        super(ctx);
        this.text = text;
        this.attr = attr;
        svgDrawer = drawer;
        txtDrawer = new ChaosTextDrawer(attr, false, false);
        // Missing keys fall back to 0, so a meta object without width and height rotates about the
        // origin.
        angle = (float) meta.optDouble("angle", 0.0);
        pivotX = meta.optInt("width") * 0.5f;
        pivotY = meta.optInt("height") * 0.5f;
        // Offsets are stored relative to the box centre; width 200 and deltaX 150 give pivotX 100
        // and a stored deltaX of 50.
        deltaX = (float) meta.optDouble("deltaX", 0.0) - pivotX;
        deltaY = (float) meta.optDouble("deltaY", 0.0) - pivotY;
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public boolean isTextLayer() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * 获取文本属性
     *
     * @return ChaosTextAttribute
     */
    @Override
    public ChaosTextAttribute getAttribute() {
        return attr;
    }

    @Override
    public String getJsonText() {
        // Returns the current text, whereas the other text markers here return a separate default
        // text.
        return text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setText(String txt) {
        text = txt;
    }

    @Override
    public void setTypeface(Typeface typeface, String fontName) {
        if (Hand.isTextNotEquals(this.fontName, fontName)) {
            this.fontName = fontName;
            txtDrawer.setTypeface(typeface, fontName);
        }
    }

    @Override
    public Typeface getTypeface() {
        // The typeface is read from the shared attribute rather than from the drawer.
        return attr.typeface;
    }

    @Override
    public int getTextColor() {
        return attr.textColor;
    }

    @Override
    public void setTextColor(int color) {
        txtDrawer.setTextColor(color);
    }

    @Override
    public int getStrokeWidth(int lineIdx) {
        return 0;
    }

    @Override
    public VertexManager getVertexManager() {
        return txtDrawer.getVertexManager();
    }

    @Override
    public int getHorizontalAlign() {
        return 0;
    }

    @Override
    public int getHorizontalSpace() {
        return 0;
    }

    @Override
    public void setHorizontalAlign(int horizontalAlign) {

    }

    @Override
    public void setHorizontalSpace(int horizontalSpace) {

    }

    @Override
    public void onDrawBackground(ChaosVecContext ctx) {
        svgDrawer.draw(ctx);
    }

    @Override
    public void onDrawForeground(ChaosVecContext ctx) {
        Canvas canvas = ctx.getCanvas();
        // Save and restore keep the translation and rotation from affecting later drawing on the
        // same canvas.
        canvas.save();
        canvas.translate(deltaX, deltaY);
        // Translating first and then rotating about the pivot turns the text around the box centre
        // at the shifted position.
        canvas.rotate(angle, pivotX, pivotY);
        txtDrawer.drawText(ctx, text);
        canvas.restore();
    }
}
