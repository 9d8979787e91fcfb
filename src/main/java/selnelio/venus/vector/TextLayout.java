/*
 * Base for the orientation-specific layouts, which share one Paint built from TextAttrs and one
 * scratch Rect. make(text) measures the whole string at the base size into that Rect, and
 * subclasses read it back while scaling and creating lines. newInstance picks the subclass by
 * attrs.vertical.
 */
package selnelio.venus.vector;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 文字布局
 */
public abstract class TextLayout {
    public Paint paint;
    public Rect rect = new Rect();
    public TextAttrs attrs;

    public TextLayout(TextAttrs attrs) {
        this.attrs = attrs;
        this.paint = attrs.createPaint();
    }

    public void make(String text) {
        this.paint.setTextSize(this.attrs.textSize);
        this.paint.getTextBounds(text, 0, text.length(), rect);
    }

    /**
     * 为普通文本框计算每一行文本
     *
     * @param text   原始文本
     * @param bounds 边界信息
     * @return 拆分后的文本
     */
    public abstract TextLine[] split(String text, TextBounds bounds, boolean fixedSize);

    public abstract TextLine scale(String text, TextBounds bounds);

    public abstract void make(String text, Rect rect);

    public static TextLayout newInstance(TextAttrs attrs) {
        if (attrs.vertical) {
            return new TextLayoutVertical(attrs);
        }
        return new TextLayoutHorizontal(attrs);
    }
}
