/*
 * Stacks vertical text one character group at a time, each as its own TextLine. Each group is
 * centered horizontally, and the position advances downward by the glyph height plus 4 px. Groups
 * come from TextUtils.breakChar, and scale returns null.
 */
package selnelio.venus.vector;

import android.graphics.Rect;

import java.util.List;

public final class TextLayoutVertical extends TextLayout {
    private static final float kSpacing = 4f;

    public TextLayoutVertical(TextAttrs attrs) {
        super(attrs);
    }

    /**
     * This forces the value to be non-positive: 12 becomes -12, and -12 stays -12.
     */
    private static float toTop(float top) {
        return (top > 0 ? -top : top);
    }

    @Override
    public TextLine scale(String text, TextBounds bounds) {
        return null;
    }

    /**
     * The result starts with the first group's bounds. Each later group adds its height plus 4 to
     * bottom and widens left and right, and groups longer than one char are shifted 20 px left
     * first. Empty text gives an empty rect.
     */
    @Override
    public void make(String text, Rect rect) {
        paint.setTextSize(this.attrs.textSize);

        Rect tmpRect = this.rect;
        List<char[]> chars = TextUtils.breakChar(text.toCharArray());
        if (chars.isEmpty()) {
            rect.setEmpty();
            return;
        }
        char[] next = chars.get(0);
        paint.getTextBounds(String.valueOf(next), 0, next.length, rect);

        for (int i = 1; i < chars.size(); i++) {
            paint.getTextBounds(String.valueOf(next = chars.get(i)), 0, next.length, tmpRect);
            if (chars.get(i).length > 1) {
                tmpRect.left -= 20;
            }

            rect.bottom += tmpRect.height();
            rect.bottom += kSpacing;
            rect.left = Math.min(tmpRect.left, rect.left);
            rect.right = Math.max(tmpRect.right, rect.right);
        }
    }

    @Override
    public TextLine[] split(String text, TextBounds bounds, boolean fixedSize) {
        final List<char[]> chars = TextUtils.breakChar(text.toCharArray());
        final TextLine[] lines = new TextLine[chars.size()];

        // 设置文字大小，计算每一个字的偏移
        this.paint.setTextSize(this.attrs.textSize);
        float x = bounds.w * 0.5f;
        float y = kSpacing;
        Rect r = this.rect;

        for (int i = 0; i < chars.size(); i++) {
            String next = String.valueOf(chars.get(i));
            lines[i] = new TextLine(next);
            this.paint.getTextBounds(next, 0, next.length(), r);

            // x is the center minus any positive left bearing, and y places the glyph top at the
            // running offset. A glyph rising more than 20 px gets its x divided by 3. Example:
            // running y 4 and top -28 give line y 32.
            float t = toTop(r.top);
            float x1 = r.left >= 0 ? x - r.left : x;
            if (t < -20) {
                t = Math.abs(t);
                x1 /= 3f;
            }

            lines[i].x = x1;
            lines[i].y = y + Math.abs(t);
            y = y + r.height() + kSpacing;
        }

        return lines;
    }
}
