/*
 * Wraps a native text object, identified by handle, with the ChaosVectorSticker that draws it, and
 * forwards most reads and writes to that sticker. restoreTextStyle and setTextStyle build a new
 * sticker from a ChaosMediaDesc, copy some settings onto it, destroy the old sticker and swap the
 * new one in, so the drawer field changes over the marker's life. saveTextAttribute copies the
 * sticker's current text, font, colors, alignment, spacing, shadow, background and stroke into the
 * VideoWorkspace under the handle.
 */
package bhb.media.chaos;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bhb.media.chaos.caption.ChaosTextAttribute;
import bhb.media.chaos.caption.marker.ChaosVectorSticker;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

public final class ChaosMarker implements ChaosDefine {
    /**
     * text object of bhb
     */
    private final long handle;

    /**
     * bhb text drawer
     */
    public ChaosVectorSticker drawer;

    public ChaosMarker(@NonNull ChaosVectorSticker drawer, long handle) {
        this.drawer = drawer;
        this.handle = handle;
    }

    public ChaosTextAttribute getAttribute() {
        return drawer.getAttribute();
    }

    public ChaosVectorSticker getDrawer() {
        return drawer;
    }

    public float getScalar() {
        return drawer.getScalarRatio();
    }

    public float getScaleRatio() {
        return drawer.getRatio();
    }

    /**
     * Falls back to the sticker's JSON text when the plain text is null or empty, as
     * TextUtils.isEmpty treats both alike.
     */
    public String getText() {
        String text = drawer.getText();
        return TextUtils.isEmpty(text) ? drawer.getJsonText() : text;
    }

    public int getTextAlignType() {
        return drawer.getHorizontalAlign();
    }

    public int getWordSpacing() {
        return drawer.getHorizontalSpace();
    }

    /**
     * A vertical layout reports false whatever the singleLine flag holds.
     */
    public boolean isSingleLine() {
        if (drawer.getAttribute().vertical) {
            return false;
        } else {
            return drawer.getAttribute().singleLine;
        }
    }

    /**
     * Mutates the caller's desc, setting its text to the current text and its filePath to
     * attr.stylePath, before the new sticker is created. If createWithDesc returns null, the old
     * drawer stays in place but desc keeps the new values.
     */
    public void restoreTextStyle(ChaosMediaDesc desc, ChaosTextAttr attr, Typeface font,
                                 float duration, float ratio) {
        desc.text = drawer.getText();
        desc.filePath = attr.stylePath;

        ChaosVectorSticker newbie = ChaosVectorSticker.createWithDesc(desc, duration, ratio);
        if (newbie != null) {
            newbie.setTextAttribute(attr, font);
            // The old sticker is destroyed only after the replacement exists and has its
            // attributes, so a failed creation leaves the marker drawing as before.
            drawer.destroy();
            drawer = newbie;
        }
    }

    /**
     * back-up information of BHB text-style attribute object
     *
     * @param engine the engine you using
     * @param desc   bhb text object
     */
    public void saveTextAttribute(VideoWorkspace engine,
                                  ChaosMediaDesc desc) {
        // The style path comes from desc, not from the drawer, so desc should describe the style
        // currently applied.
        engine.setText(handle, drawer.getText());
        engine.setFontName(handle, drawer.getFontName());
        engine.setStylePath(handle, desc.filePath);
        engine.setTextColor(handle, drawer.getTextColor());
        engine.setTextAlign(handle, drawer.getHorizontalAlign());
        engine.setTextSpacing(handle, drawer.getHorizontalSpace());
        engine.setTextShadow(handle, drawer.getShadowColor(), drawer.getShadowAlpha());
        engine.setTextBackground(handle, drawer.getBackgroundColor(), drawer.getBackgroundAlpha());
        // The stroke width getter takes a color, and the current stroke color is passed to read
        // the matching width.
        engine.setTextStroke(handle, drawer.getStrokeColor(),
                drawer.getStrokeWidth(drawer.getStrokeColor()));
    }

    public void setBackgroundColor(int color) {
        drawer.setBackgroundColor(color);
    }

    public void setImageSize(Size2i newbie) {
        drawer.resize(newbie);
    }

    public void setTypeface(Typeface typeface, String filepath) {
        drawer.setTypeface(typeface, filepath);
    }

    /**
     * set text size
     *
     * @param scalar set font size
     */
    public void setScalar(float scalar) {
        drawer.setScalarRatio(scalar);
    }

    /**
     * set text font size on screen
     */
    public void setScaleRatio(float base) {
        drawer.resize(base);
    }

    /**
     * set text font size on screen
     */
    public void setScaleRatio(Vec2f ratio) {
        drawer.resize(ratio);
    }

    public void setText(String text) {
        drawer.setText(text);
    }

    /**
     * set text align type
     */
    public void setTextAlignType(int alignType) {
        drawer.setHorizontalAlign(alignType);
    }

    public void setTextColor(int textColor) {
        /*
         * drop the gradient so the solid color applies
         */
        drawer.getAttribute().gradient = null;
        drawer.setTextColor(textColor);
    }

    /**
     * The new sticker is created with the current scalar ratio and the workspace screen ratio.
     * Only the typeface, horizontal alignment and horizontal spacing are copied over explicitly,
     * and desc.text is overwritten with the current text first.
     */
    public void setTextStyle(ChaosMediaDesc desc) {
        desc.text = drawer.getText();
        ChaosVectorSticker newbie = ChaosVectorSticker.createWithDesc(desc, drawer.getScalarRatio(),
                VideoWorkspace.getScreenRatio());
        if (newbie != null) {
            ChaosTextAttribute attribute = drawer.getAttribute();
            newbie.setTypeface(attribute.typeface, attribute.fontName);
            newbie.setHorizontalAlign(drawer.getHorizontalAlign());
            newbie.setHorizontalSpace(drawer.getHorizontalSpace());
            drawer.destroy();
            drawer = newbie;
        }
    }

    public void setStrokeWidth(int width) {
        drawer.setStrokeWidth(width);
    }

    public void setStrokeColor(int color) {
        drawer.setStrokeColor(color);
    }

    public void setShadowColor(int shadowColor) {
    }

    public void setShadowAlpha(int i) {
    }

    /**
     * set horizontal space between two text letters
     */
    public void setWordSpacing(int wordSpacing) {
        drawer.setHorizontalSpace(wordSpacing);
    }
}
