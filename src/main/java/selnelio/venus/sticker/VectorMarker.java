/*
 * Base class for native-text and SVG stickers. Its defaults describe a sticker with no editable
 * text or icons: not editable, not a logo, zero counts, null text and font values, and setters
 * that do nothing. Subclasses override only what they support.
 */
package selnelio.venus.sticker;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import selnelio.venus.vector.VecContext;

/**
 * 原生文字与SVG模板贴纸
 */
public abstract class VectorMarker extends VectorSticker {

    /**
     * Distinct bits that subclasses OR into their flags field. Any set bit makes flags > 0, which
     * their isImageChanged reports as true.
     */
    public static int kMarker_Color_Changed = 1 << 4;
    public static int kMarker_Font_Changed = 1 << 3;
    public static int kMarker_Text_Changed = 1 << 2;
    public static int kMarker_Icon_Changed = 1 << 1;

    public VectorMarker(VecContext ctx) {
        super(ctx);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isLogoMarker() {
        return false;
    }

    @Override
    public int getIconCount() {
        return 0;
    }

    @Override
    public int getTextCount() {
        return 0;
    }

    @Override
    public String getFontName() {
        return null;
    }

    @Override
    public String getText(int index) {
        return null;
    }

    @Override
    public int getTextColor() {
        return 0;
    }

    @Override
    public Typeface getTypeface() {
        return null;
    }

    @Override
    public void setText(String text, int index) { }

    @Override
    public void setTextColor(int color) { }

    @Override
    public void setTypeface(Typeface face, String fontName) { }

    @Override
    public void setIcon(Bitmap icon) { }
}
