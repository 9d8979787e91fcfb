/*
 * Abstract sticker base for shapes that carry no text: each draw hook is empty, every text getter
 * returns null, zero or false, and every text setter ignores its arguments. Subclasses override
 * only the parts they actually draw or expose. Until a subclass overrides a draw hook, the base
 * class's draw calls only erase the shared context.
 */
package bhb.media.chaos.caption.marker;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import bhb.media.chaos.ChaosTextAttr;
import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.ChaosVecContext;
import bhb.media.chaos.caption.VertexManager;

//
// Vector Shape Object
//

public abstract class ChaosVectorMarker extends ChaosVectorSticker {
    /**
     * The base class keeps this context and releases it in destroy().
     */
    public ChaosVectorMarker(@NonNull ChaosVecContext ctx) {
        super(ctx);
    }

    /**
     * With both hooks empty, drawBackground, drawForeground and drawImage leave the context erased
     * and blank.
     */
    @Override
    public void onDrawBackground(ChaosVecContext ctx) {
        // nop
    }

    @Override
    public void onDrawForeground(ChaosVecContext ctx) {
        // nop
    }

    @Override
    public boolean isNative() {
        return false;
    }

    @Override
    public boolean isTextLayer() {
        return false;
    }

    /**
     * Null here means there is no vertex data, so callers must check before using the result.
     */
    @Override
    public VertexManager getVertexManager() {
        return null;
    }

    @Override
    public String getJsonText() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * Numeric text properties report zero; as an Android color int, zero is fully transparent
     * black.
     */
    @Override
    public float getTextSize() {
        return 0;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public int getTextColor() {
        return 0;
    }

    @Override
    public int getStrokeWidth() {
        return 0;
    }

    @Override
    public int getStrokeColor() {
        return 0;
    }

    @Override
    public int getHorizontalSpace() {
        return 0;
    }

    @Override
    public int getHorizontalAlign() {
        return 0;
    }

    @Override
    public String getFontName() {
        return null;
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public int getBackgroundAlpha() {
        return 0;
    }

    @Override
    public int getShadowColor() {
        return 0;
    }

    @Override
    public int getShadowAlpha() {
        return 0;
    }

    /**
     * Setters discard their input, so editing calls on a non-text marker change nothing and raise
     * no error.
     */
    @Override
    public void setText(String newText) {
        // nop
    }

    @Override
    public void setTypeface(Typeface typeface, String fontName) {
        // nop
    }

    @Override
    public void setTextAttribute(ChaosTextAttr attr, Typeface typeface) {
        // nop
    }

    @Override
    public void setTextColor(int color) {
        // nop
    }

    @Override
    public void setHorizontalSpace(int space) {
        // nop
    }

    @Override
    public void setHorizontalAlign(int align) {
        // nop
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        // nop
    }

    @Override
    public void setStrokeColor(int color) {
        // nop
    }

    @Override
    public void setBackgroundColor(int color) {
        // nop
    }

    /**
     * No text attribute exists for this kind of sticker, so the result is null.
     */
    @Override
    public ChaosTextAttribute getAttribute() {
        return null;
    }
}
