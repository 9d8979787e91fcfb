/*
 * Native text layer marker that renders through a ChaosTextDrawer and exposes the drawer's
 * alignment, word spacing and vertex data. Stroke and background values live in the shared
 * ChaosTextAttribute, while colour, typeface, alignment and spacing go to the drawer.
 * setTextAttribute applies a whole attribute set at once, skipping stroke and background when
 * their width or alpha is not positive. A separate background attribute set, when supplied,
 * replaces the drawer background and turns off stroking.
 */
package bhb.media.chaos.caption.marker;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bhb.media.chaos.ChaosDefine;
import bhb.media.chaos.ChaosTextAttr;
import bhb.media.chaos.caption.ChaosBackgroundAttrs;
import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.ChaosTextDrawer;
import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.VertexManager;

import selnelio.venus.helper.Hand;

public class ChaosTextMarker extends ChaosVectorMarker implements ChaosDefine {

    private String text;
    private String fontName;
    private final String defaultText;
    private final ChaosTextDrawer drawer;
    private final ChaosTextAttribute txtAttrs;
    private final ChaosBackgroundAttrs bgAttrs;

    public ChaosTextMarker(@NonNull ChaosVecContext ctx,
                           @NonNull ChaosTextAttribute attr,
                           @Nullable ChaosBackgroundAttrs bgAttrs,
                           String text,
                           String defaultText,
                           boolean needStroke) {
        super(ctx);
        this.text = text;
        this.bgAttrs = bgAttrs;
        this.txtAttrs = attr;
        this.defaultText = defaultText;
        // Stroke is enabled only when requested and no separate background was supplied.
        drawer = new ChaosTextDrawer(attr, needStroke && (bgAttrs == null), true);
    }

    @Override
    public boolean isNative() {
        return true;
    }

    @Override
    public boolean isTextLayer() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return txtAttrs.editable;
    }

    /**
     * 获取文本属性
     *
     * @return ChaosTextAttribute
     */
    @Override
    public ChaosTextAttribute getAttribute() {
        return txtAttrs;
    }

    /**
     * 设置文本属性
     *
     * @param attr attr
     */
    @Override
    public void setTextAttribute(ChaosTextAttr attr, Typeface typeface) {
        // Goes through setTypeface, so an unchanged font name keeps the current typeface.
        setTypeface(typeface, attr.fontName);
        drawer.setTextColor(attr.textColor);
        drawer.setHorizontalAlign(attr.textAlign);
        drawer.setHorizontalSpace(attr.wordSpacing);
        // A stroke width of zero or less leaves the existing stroke width and colour as they were.
        if (attr.strokeWidth > 0) {
            txtAttrs.setStrokeWidth(attr.strokeWidth);
            txtAttrs.setStrokeColor(attr.strokeColor);
        }
        // Likewise, a background alpha of zero or less keeps the previous background colour.
        if (attr.bgAlpha > 0) {
            txtAttrs.setBackgroundColor(attr.bgColor);
        }
    }

    @Override
    public String getJsonText() {
        // Returns the default text from construction, not the edited text.
        return defaultText;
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
            drawer.setTypeface(typeface, fontName);
        }
    }

    @Override
    public Typeface getTypeface() {
        return drawer.getTypeface();
    }

    @Override
    public int getTextColor() {
        return txtAttrs.textColor;
    }

    @Override
    public int getStrokeColor() {
        return txtAttrs.getStrokeColor();
    }

    @Override
    public void setStrokeWidth(int width) {
        txtAttrs.setStrokeWidth(width);
    }

    @Override
    public void setStrokeColor(int color) {
        txtAttrs.setStrokeColor(color);
    }

    @Override
    public int getStrokeWidth() {
        return txtAttrs.getStrokeWidth();
    }

    @Override
    public void setBackgroundColor(int color) {
        txtAttrs.setBackgroundColor(color);
    }

    @Override
    public int getBackgroundColor() {
        return txtAttrs.getBackgroundColor();
    }

    @Override
    public int getBackgroundAlpha() {
        // Alpha is reported as 255 whenever a background entry exists, whatever its colour, and as
        // 0 otherwise.
        return txtAttrs.background != null ?
                255 :
                0;
    }

    @Override
    public void setTextColor(int color) {
        drawer.setTextColor(color);
    }

    @Override
    public float getTextSize() {
        return txtAttrs.textSize;
    }

    @Override
    public int getHorizontalAlign() {
        return drawer != null ?
                drawer.getHorizontalAlign() :
                -1;
    }

    @Override
    public int getHorizontalSpace() {
        return drawer != null ?
                drawer.getHorizontalSpace() :
                0;
    }

    @Override
    public void setHorizontalAlign(int horizontalAlign) {
        if (drawer != null) drawer.setHorizontalAlign(horizontalAlign);
    }

    @Override
    public void setHorizontalSpace(int horizontalSpace) {
        if (drawer != null) drawer.setHorizontalSpace(horizontalSpace);
    }

    @Override
    public VertexManager getVertexManager() {
        // Exposes the drawer's VertexManager so callers can read its coordinate arrays.
        return drawer.getVertexManager();
    }

    @Override
    public int getStrokeWidth(int lineIdx) {
        // Stroke width for a single line comes from the attribute's per-line lookup.
        return txtAttrs.getStrokeWidth(lineIdx);
    }

    @Override
    public void onDrawBackground(ChaosVecContext ctx) {
        // A supplied ChaosBackgroundAttrs takes precedence over the drawer's background.
        if (bgAttrs != null) {
            bgAttrs.draw(ctx.getCanvas());
        } else {
            drawer.drawBackground(ctx);
        }
    }

    @Override
    public void onDrawForeground(ChaosVecContext ctx) {
        // Text is drawn only when Hand.haveString accepts it.
        if (Hand.haveString(text)) drawer.drawText(ctx, text);
    }
}
