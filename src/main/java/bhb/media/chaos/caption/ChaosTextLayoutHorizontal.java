/*
 * Lays out horizontal caption text. It measures the text with the layout paint, shrinks the font
 * size until the text fits, and cuts the text into ChaosTextLine objects. Each line's x comes from
 * the bounds alignment, and its y is chosen so the whole block sits centred vertically. With
 * autoCreateBounds set, lines break only at line separators; otherwise they wrap by an estimated
 * number of characters per line. make and scale leave their latest measurement in the inherited
 * rect, and createLines reads its height and bottom, so measuring must happen before lines are
 * created.
 */
package bhb.media.chaos.caption;

import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ChaosTextLayoutHorizontal extends ChaosTextLayout {

    private static final float kSpacing = 15;

    public ChaosTextLayoutHorizontal(ChaosTextAttribute attrs) {
        super(attrs);
    }

    /**
     * Slots after the text runs out stay null. For example, 9 centred characters over 4 lines take
     * 3 per line and leave the fourth slot null.
     */
    private ChaosTextLine[] createLines(String text, ChaosTextBounds bounds, int lineCount) {
        final ChaosTextLine[] result = new ChaosTextLine[lineCount];
        for (int i = 0; i < lineCount; i++) result[i] = null;

        int h = rect.height();
        // With h=40, bottom 10, two lines and bounds y=0, h=200, the total is 95. The first
        // baseline is 100-47.5+40-10=82.5 and the next is 82.5+55=137.5.
        float total = h * lineCount + kSpacing * (lineCount - 1);
        float y = bounds.y + (bounds.h * 0.5f - total * 0.5f) + h - rect.bottom;//文字行要在矩形中垂直居中显示
        int maxLen = makeTextOffset(text, bounds.w, lineCount, rect);//获取每行要显示的文字长度
        for (int i = 0; i < lineCount; i++) {
            int subIndex = Math.min(maxLen, text.length());
            result[i] = new ChaosTextLine(text.substring(0, subIndex));
            result[i].x = bounds.makeX(attrs.hAlign);
            result[i].y = y;
            if (subIndex >= text.length()) {
                break;
            } else {
                y = result[i].y + h + kSpacing;
                text = text.substring(subIndex);
            }
        }
        return result;
    }

    /**
     * Centered text splits the characters evenly, rounding up, so 10 characters over 3 lines give 4 per line.
     * Other alignments scale by the width ratio, so 20 characters, width 300 and text width 600
     * give 10.
     */
    private int makeTextOffset(String text, float width, int lineCount, Rect rect) {
        int result = 0;
        if (attrs.hAlign == 0) {
            float length = text.length() * 1.0f;
            float factor = length / lineCount;
            result = (int) Math.ceil(factor);
        } else {
            float length = text.length() * 1.0f;
            float factor = width / rect.width();
            result = Math.round(length * factor);
        }
        return result;
    }

    private ChaosTextLine[] splitInner(String text, ChaosTextBounds bounds, boolean autoCreateBounds) {
        make(text, rect);
        float width = rect.width();
        float height = rect.height();
        // The line count is floor(width/bounds.w + 1), so a width of 450 in bounds 200 wide gives
        // 3 lines. The fit test uses the attribute's own bounds height and leaves out the spacing.
        int mLineCount = (int) Math.floor((width / bounds.w) + 1);

        if (mLineCount * height <= attrs.bounds.h) {
            return createLines(text, bounds, mLineCount);
        }

        //自动换行模式，缩放到能放的下的合适字号
        if (!autoCreateBounds) {
            //scale
            float textSize = attrs.textSize;
            // The size shrinks by 10% per step while the spaced block is taller than bounds.h and
            // the size is above 12. The first test reuses the unshrunk count and height, and the
            // reduced size stays on the paint for drawing.
            for (float scaledTextSize = textSize * 0.9f;
                 mLineCount * height + (mLineCount - 1) * kSpacing > bounds.h && scaledTextSize > 12; ) {
                paint.setTextSize(scaledTextSize);
                paint.getTextBounds(text, 0, text.length(), rect);
                width = rect.width();
                height = rect.height();
                mLineCount = (int) Math.floor((width / bounds.w) + 1);
                scaledTextSize *= 0.9f;
            }
        }

        return createLines(text, bounds, mLineCount);
    }

    private String[] splitText(String text) {
        final ArrayList<String> result = new ArrayList<>();
        // Splits on the platform line separator and drops empty pieces, so blank lines disappear.
        final String[] actual = TextUtils.split(text, System.getProperty("line.separator"));
        for (final String value : actual) if (!TextUtils.isEmpty(value)) result.add(value);
        return result.toArray(new String[0]);
    }

    @Override
    public void make(String text, Rect bounds) {
        // A single line is measured whole. Several lines stack by summing tops and bottoms, with
        // the width as the union of their extents starting from an empty rect. Two lines with top
        // -30 and bottom 8 give top -60 and bottom 16.
        if (attrs.singleLine) {
            paint.setTextSize(attrs.textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        } else {
            final String[] value = splitText(text);
            bounds.setEmpty();
            for (final String subValue : value) {
                final Rect temp = new Rect();

                paint.setTextSize(attrs.textSize);
                paint.getTextBounds(subValue, 0, subValue.length(), temp);
                bounds.top += temp.top;
                bounds.bottom += temp.bottom;
                bounds.left = Math.min(bounds.left, temp.left);
                bounds.right = Math.max(bounds.right, temp.right);
            }
        }
    }

    @Override
    public ChaosTextLine scale(String text, ChaosTextBounds bounds) {
        // 文字宽度（含描边）超出画布宽度时逐步缩小字号
        float textSize = attrs.textSize * 0.9f;

        // The first measurement uses the paint's current size. Each character adds stroke×2 to the
        // width, and the size drops by 10% while the text is wider than bounds.w-40 and the size
        // is above 9; 10 characters with stroke 2 add 40.
        paint.getTextBounds(text, 0, text.length(), rect);
        rect.right += text.length() * attrs.getStrokeWidth() * 2;
        for (float scaledTextSize = textSize;
             rect.width() > (bounds.w - 40) && scaledTextSize > 9; scaledTextSize *= 0.9f) {
            paint.setTextSize(scaledTextSize);
            paint.getTextBounds(text, 0, text.length(), rect);
            rect.right += text.length() * attrs.getStrokeWidth() * 2;
        }

        ChaosTextLine line = new ChaosTextLine(text);
        line.x = bounds.makeX(attrs.hAlign);
        // The baseline comes from makeY using the final measurement, so it follows the shrunken
        // size.
        line.y = bounds.makeY(attrs.vAlign, rect);
        return line;
    }

    @Override
    public ChaosTextLine[] split(String text, ChaosTextBounds bounds, boolean autoCreateBounds) {
        // In this mode there is one line per non-empty separator-delimited piece, with no width
        // check.
        if (autoCreateBounds) {
            String[] value = splitText(text);
            return createLines(value, bounds, value.length);
        } else {
            return splitInner(text, bounds, autoCreateBounds);
        }
    }

    /**
     * Unlike the width-based version, each step also adds the stroke width, and every line reads
     * the height of the last measurement left in rect.
     */
    private ChaosTextLine[] createLines(String[] text, ChaosTextBounds bounds, int lineCount) {
        final ChaosTextLine[] result = new ChaosTextLine[lineCount];
        for (int i = 0; i < lineCount; i++) result[i] = null;

        int h = rect.height();
        float total = h * lineCount + kSpacing * (lineCount - 1);
        float y = bounds.y + (bounds.h * 0.5f - total * 0.5f) + h - rect.bottom;
        for (int i = 0; i < lineCount; i++) {
            result[i] = new ChaosTextLine(text[i]);
            result[i].x = bounds.makeX(attrs.hAlign);
            result[i].y = y;
            y = result[i].y + h + kSpacing + attrs.getStrokeWidth();
        }
        return result;
    }
}
