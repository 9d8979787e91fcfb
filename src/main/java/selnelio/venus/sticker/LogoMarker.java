/*
 * A logo sticker made of ordered LogoLayer instances. createInstance sizes the drawing context
 * from the JSON width, height and zoom, then builds one layer per JSON entry with the saved
 * history. Edits are forwarded to matching layers and recorded as VectorMarker bits in flags.
 * isImageChanged reports those pending edits until the next draw clears them. Drawing renders
 * every layer in list order onto the shared context.
 */
package selnelio.venus.sticker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import selnelio.venus.helper.Hand;
import selnelio.venus.vector.VecContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LOGO 类型贴纸
 */
public final class LogoMarker extends VectorSticker {
    private boolean isLogo;
    private boolean subtitle;
    private boolean hasBackground;

    private String fontName;
    /**
     * Bitmask of kMarker bits for edits made since the last draw.
     */
    private int flags = 0;

    private Paint paint;
    private ArrayList<LogoLayer> layers;

    /**
     * Read directly from the JSON, not counted from the layers.
     */
    private int iconCount;
    private int textCount;

    private LogoMarker(VecContext ctx) {
        super(ctx);
        paint = Hand.newPaint();
        layers = new ArrayList<>(6);
    }

    public static LogoMarker createInstance(
            JSONObject json,
            ZipFile zip,
            LogoHistory history,
            float zoom) throws IOException {

        VecContext ctx = VecContext.newInstance(
                json.optInt("width"),
                json.optInt("height"),
                zoom);

        LogoMarker logo = new LogoMarker(ctx);
        logo.iconCount = json.optInt("iconCount");
        logo.textCount = json.optInt("textCount");
        logo.isLogo = json.optBoolean("isLogo");
        logo.subtitle = json.optBoolean("subtitle");

        JSONArray layers = json.optJSONArray("layers");
        JSONObject item;

        boolean hasIcon = false;
        LogoLayer layer;
        for (int i = 0; i < layers.length(); ++i) {
            item = layers.optJSONObject(i);
            layer = new LogoLayer(item, zip, history);
            logo.layers.add(layer);

            // A fixed icon layer (type 2) is half of the background condition below.
            if (layer.getType() == 2) {
                hasIcon = true;
            }
        }

        // 只有含有单图层且有副标题的才是带背景的
        logo.hasBackground = hasIcon && logo.subtitle;
        return logo;
    }

    @Override
    public boolean hasBackground() {
        return hasBackground;
    }

    @Override
    public boolean isImageChanged() {
        return flags > 0;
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
    public boolean isLogoMarker() {
        return true;
    }

    @Override
    public void onDrawCache(VecContext ctx) {
        // Logo layers keep no separate cache, so the cached path redraws everything.
        onDrawImage(ctx);
    }

    @Override
    public void onDrawImage(VecContext ctx) {
        // Cleared before drawing so edits made during or after this draw are still reported.
        flags = 0;

        for (LogoLayer layer : layers)
            layer.draw(ctx, paint);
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
    public int getIconCount() {
        return iconCount;
    }

    @Override
    public int getTextCount() {
        return textCount;
    }

    /**
     * Returns the text of the first text layer with this slot index, or null when none matches.
     */
    @Override
    public String getText(int index) {
        for (LogoLayer layer : layers) {
            if (layer.type == 0 && layer.index == index)
                return layer.text;
        }

        return null;
    }

    @Override
    public int getTextColor() {
        // Reports the first text layer's colour, or white when the sticker has no text layer.
        for (LogoLayer layer : layers) {
            if (layer.type == 0)
                return layer.getTextColor();
        }

        return Color.WHITE;
    }

    @Override
    public Typeface getTypeface() {
        for (LogoLayer layer : layers) {
            if (layer.type == 0)
                return layer.getTypeface();
        }

        return null;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * Only the first type 1 layer receives the icon. The loop stops there even when the bitmap was
     * unchanged.
     */
    @Override
    public void setIcon(Bitmap icon) {
        for (LogoLayer layer : layers) {
            if (layer.type == 1) {
                if (layer.setIcon(icon)) {
                    flags |= VectorMarker.kMarker_Icon_Changed;
                } break;
            }
        }
    }

    @Override
    public void setText(String text, int index) {
        for (LogoLayer layer : layers) {
            if (layer.type == 0 && layer.index == index) {
                // The first text layer with this slot is updated only if its text differs, and the
                // search stops at it.
                if (Hand.isTextNotEquals(layer.text, text)) {
                    layer.text = text;
                    flags |= VectorMarker.kMarker_Text_Changed;
                } break;
            }
        }
    }

    /**
     * Colour goes to every text layer; the flag is set if any of them has text.
     */
    @Override
    public void setTextColor(int color) {
        for (LogoLayer layer : layers) {
            if (layer.type == 0) {
                if (layer.setTextColor(color)) {
                    flags |= VectorMarker.kMarker_Color_Changed;
                }
            }
        }
    }

    @Override
    public void setTypeface(Typeface face, String fontName) {
        // Compares font names only, so a new Typeface passed with the same name is not applied.
        if (Hand.isTextNotEquals(this.fontName, fontName)) {
            this.fontName = fontName;

            for (LogoLayer layer : layers) {
                if (layer.type == 0) {
                    if (layer.setTypeface(face)) {
                        flags |= VectorMarker.kMarker_Font_Changed;
                    }
                }
            }
        }
    }
}
