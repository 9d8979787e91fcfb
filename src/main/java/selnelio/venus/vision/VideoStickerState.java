package selnelio.venus.vision;

import java.io.Serializable;

/**
 * A sticker's saved state on the video: opacity, rotation in degrees, time span in microseconds,
 * its scaled size, offset and scale factors, and for editable text stickers the text, colour and
 * font. Drafts keep it so a sticker can be restored as it was.
 */
public final class VideoStickerState implements Serializable {
    private static final long serialVersionUID = 1L;

    public float alpha = 1f;
    public float angle;
    public long inPoint;
    public long outPoint;
    public int scaledWidth;
    public int scaledHeight;
    public float offsetX;
    public float offsetY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public String text;
    public int color;
    public String fontName;
}
