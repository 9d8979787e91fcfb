/*
 * An editable native text sticker. It may have a separate background from bgAttrs, drawn beneath
 * the text. onDrawImage lays out the text through TextDrawer and keeps the TextCache; onDrawCache
 * replays the cache from the last onDrawImage. Text, colour and font setters record kMarker bits
 * for isImageChanged. When the attributes are mutable, they also resize the sticker to the new
 * text bounds.
 */
package selnelio.venus.sticker;

import android.graphics.Rect;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;
import selnelio.venus.vector.BackgroundAttrs;
import selnelio.venus.vector.TextAttrs;
import selnelio.venus.vector.TextCache;
import selnelio.venus.vector.TextDrawer;
import selnelio.venus.vector.VecContext;

import org.json.JSONObject;

/**
 * 可编辑的原生文字贴纸
 */
public final class TextMarker extends VectorMarker {
    private int flags;
    private String text;
    private String fontName;
    /**
     * Returned by getJsonText instead of the current text.
     */
    private String defaultText;

    private TextAttrs attrs;
    private BackgroundAttrs bgAttrs;
    private TextCache cache;
    /**
     * Reused for each text measurement to avoid allocating a Rect.
     */
    private Rect bounds;

    private TextDrawer drawer;

    public TextMarker(VecContext ctx,
                      TextAttrs attrs,
                      BackgroundAttrs bgAttrs,
                      JSONObject json,
                      String text,
                      String defaultText,
                      boolean drawBG)
    {
        super(ctx);

        this.text = text;
        this.defaultText = defaultText;
        this.flags = 0;
        this.attrs = attrs;
        this.bgAttrs = bgAttrs;
        this.bounds = new Rect();
        // The drawer draws its own background only when one is requested and no bgAttrs exist, so
        // a background is never drawn twice.
        this.drawer = new TextDrawer(attrs, drawBG && bgAttrs == null, true);
    }

    @Override
    public boolean hasBackground() {
        return bgAttrs != null;
    }

    @Override
    public boolean isSingleLine() {
        return attrs.singleLine;
    }

    @Override
    public boolean isVertical() {
        return attrs.vertical;
    }

    @Override
    public boolean isImageChanged() {
        return flags > 0;
    }

    @Override
    public void onDrawCache(VecContext ctx) {
        flags = 0;

        if (bgAttrs != null)
            bgAttrs.draw(ctx.getCanvas());

        drawer.drawCache(ctx, cache);
    }

    @Override
    public void onDrawImage(VecContext ctx) {
        flags = 0;

        if (bgAttrs != null)
            bgAttrs.draw(ctx.getCanvas());

        // Keeps the new layout for later onDrawCache calls.
        cache = drawer.drawText(ctx, text);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getJsonText() {
        return defaultText;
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
        return drawer.getTextColor();
    }

    @Override
    public Typeface getTypeface() {
        return drawer.getTypeface();
    }

    @Override
    public boolean isEditable() {
        return attrs.editable;
    }

    @Override
    public void setText(String text, int index) {
        if (Hand.isTextNotEquals(this.text, text)) {
            this.text = text;
            flags |= kMarker_Text_Changed;

            if (attrs.mutable) {
                // A mutable sticker follows its text's measured bounds.
                drawer.getTextBounds(text, bounds);

                // Horizontal text keeps a minimum right edge of three text sizes. Example:
                // textSize 40 and a measured width of 70 (< 120) set right to 120.
                if (bounds.width() < attrs.textSize * 3 && !attrs.vertical)
                    bounds.right = (int) (attrs.textSize * 3);

                resize(bounds);
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        drawer.setTextColor(color);

        // A colour change is flagged only when there is text to redraw.
        if (Hand.haveString(text))
            flags |= kMarker_Color_Changed;
    }

    @Override
    public void setTypeface(Typeface face, String fontName) {
        // Font name comparison gates the change; resizing happens only when text exists, using the
        // same minimum-width rule as setText.
        if (Hand.isTextNotEquals(this.fontName, fontName)) {
            this.fontName = fontName;

            drawer.setTypeface(face);

            if (Hand.haveString(text)) {
                flags |= kMarker_Font_Changed;

                if (attrs.mutable) {
                    drawer.getTextBounds(text, bounds);

                    if (bounds.width() < attrs.textSize * 3 && !attrs.vertical)
                        bounds.right = (int) (attrs.textSize * 3);

                    resize(bounds);
                }
            }
        }
    }

}
