/*
 * Text layer marker that draws its string through a ChaosNormalTextDrawer and keeps the text, font
 * name and a default text beside the shared ChaosTextAttribute. Stroke and background setters
 * write into that attribute object, and the getters read it back, returning 0 when no stroke or
 * background entry exists. Alignment, spacing and vertex data are not supported: their getters
 * return 0 or null and their setters do nothing. A separate ChaosBackgroundAttrs, when supplied,
 * replaces the drawer's own background and disables stroking.
 */
package bhb.media.chaos.caption.marker;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bhb.media.chaos.ChaosTextAttr;
import bhb.media.chaos.caption.ChaosBackgroundAttrs;
import bhb.media.chaos.caption.ChaosNormalTextDrawer;
import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.ChaosTextBackground;
import bhb.media.chaos.caption.ChaosTextStroke;
import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.VertexManager;

import selnelio.venus.helper.Hand;

public class ChaosNormalTextMarker extends ChaosVectorMarker {

    private String text;
    private String fontName;
    private final String defaultText;
    private final ChaosTextAttribute attrs;
    private final ChaosBackgroundAttrs bgAttrs;
    private final ChaosNormalTextDrawer drawer;

    public ChaosNormalTextMarker(@NonNull ChaosVecContext ctx,
                                 @NonNull ChaosTextAttribute attrs,
                                 @Nullable ChaosBackgroundAttrs bgAttrs,
                                 String text, String defaultText, boolean dbkText) {
        super(ctx);
        this.text = text;
        this.attrs = attrs;
        this.bgAttrs = bgAttrs;
        this.defaultText = defaultText;
        // The drawer outlines text only when dbkText is set and no separate background was
        // supplied.
        drawer = new ChaosNormalTextDrawer(attrs, dbkText && (bgAttrs == null), true);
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
        return attrs.editable;
    }

    /**
     * 获取文本属性
     *
     * @return ChaosTextAttribute
     */
    @Override
    public ChaosTextAttribute getAttribute() {
        return attrs;
    }

    /**
     * Unlike setTypeface, this always replaces the typeface and font name without comparing names.
     * Text colour goes to the drawer, while stroke and background go into the shared attributes.
     */
    @Override
    public void setTextAttribute(ChaosTextAttr attr, Typeface typeface) {
        fontName = attr.fontName;
        drawer.setTypeface(typeface);
        drawer.setTextColor(attr.textColor);
        attrs.setStrokeWidth(attr.strokeWidth);
        attrs.setStrokeColor(attr.strokeColor);
        attrs.setBackgroundColor(attr.bgColor);
    }

    /**
     * Returns the default text given at construction, not the current edited text.
     */
    @Override
    public String getJsonText() {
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
        // Skips the change when Hand.isTextNotEquals reports the names equal, so repeated calls
        // with the same name keep the current typeface.
        if (Hand.isTextNotEquals(this.fontName, fontName)) {
            this.fontName = fontName;
            drawer.setTypeface(typeface);
        }
    }

    @Override
    public Typeface getTypeface() {
        return drawer.getTypeface();
    }

    @Override
    public int getTextColor() {
        return attrs.textColor;
    }

    @Override
    public int getStrokeColor() {
        // Only the first stroke entry is read; without a stroke array the colour is 0.
        ChaosTextStroke[] strokes = attrs.strokes;
        return strokes != null ?
                strokes[0].color :
                0;
    }

    @Override
    public void setStrokeWidth(int width) {
        attrs.setStrokeWidth(width);
    }

    @Override
    public void setStrokeColor(int color) {
        attrs.setStrokeColor(color);
    }

    @Override
    public int getStrokeWidth() {
        ChaosTextStroke[] strokes = attrs.strokes;
        return strokes != null ?
                strokes[0].width :
                0;
    }

    @Override
    public void setBackgroundColor(int color) {
        attrs.setBackgroundColor(color);
    }

    @Override
    public int getBackgroundColor() {
        // This local reads the attribute's background entry, not the separately supplied
        // ChaosBackgroundAttrs field of the same name.
        ChaosTextBackground bgAttrs = attrs.background;
        return bgAttrs != null ?
                bgAttrs.getColor() :
                0;
    }

    @Override
    public int getBackgroundAlpha() {
        ChaosTextBackground bgAttrs = attrs.background;
        return bgAttrs != null ?
                bgAttrs.getAlpha() :
                0;
    }

    @Override
    public void setTextColor(int color) {
        drawer.setTextColor(color);
    }

    @Override
    public float getTextSize() {
        return attrs.textSize;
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
    public VertexManager getVertexManager() {
        // This marker has no vertex data, so callers of getVertexManager must handle null.
        return null;
    }

    @Override
    public int getStrokeWidth(int lineIdx) {
        return 0;
    }

    @Override
    public void onDrawBackground(ChaosVecContext ctx) {
        // A supplied ChaosBackgroundAttrs takes precedence; otherwise the drawer paints the
        // background from the attributes.
        if (bgAttrs != null) {
            bgAttrs.draw(ctx.getCanvas());
        } else {
            drawer.drawBackground(ctx.getCanvas());
        }
    }

    @Override
    public void onDrawForeground(ChaosVecContext ctx) {
        // Nothing is drawn when Hand.haveString rejects the text.
        if (Hand.haveString(text)) drawer.drawText(ctx, text);
    }
}
