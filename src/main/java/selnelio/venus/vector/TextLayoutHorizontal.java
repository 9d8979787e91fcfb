/*
 * Places horizontal text in one of three ways: it shrinks a single line until it fits, wraps long
 * text into even chunks, or keeps the given line breaks for subtitles. Each path measures with the
 * shared paint into this.rect, then stacks the lines centered vertically in the bounds with 6 px
 * gaps and sets x from hAlign. scale relies on this.rect already holding a measurement of the
 * text, so make must run first.
 */
package selnelio.venus.vector;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class TextLayoutHorizontal extends TextLayout {
    private static final float kSpacing = 6f;

    public TextLayoutHorizontal(TextAttrs attrs) {
        super(attrs);
    }

    @Override
    public void make(String text, Rect rect) {
        this.paint.setTextSize(this.attrs.textSize);
        this.paint.getTextBounds(text, 0, text.length(), rect);
    }

    @Override
    public TextLine scale(String text, TextBounds bounds) {
        float size = this.attrs.textSize;
        do {
            size *= 0.9f;
            if (this.rect.width() > bounds.w - 40 && size > 9f) {
                this.paint.setTextSize(size);
                this.paint.getTextBounds(text, 0, text.length(), this.rect);
            } else {
                break;
            }
        } while (true);
        TextLine line = new TextLine(text);
        line.x = bounds.makeX(this.attrs.hAlign);
        line.y = bounds.makeY(this.attrs.vAlign, this.rect);
        return line;
    }

    @Override
    public TextLine[] split(String text, TextBounds bounds, boolean fixedSize) {
        if (fixedSize) {
            String[] texts = splitText(text, bounds);
            return createLines(texts, bounds, texts.length);
        }
        return splitInner(text, bounds, fixedSize);
    }

    /**
     * The line count is floor(1 + width / bounds.w), so 900 px in 400 px gives 3. If the lines are
     * too tall, the size shrinks by 10% until the stack with 6 px gaps fits bounds.h or the size
     * reaches 12, and the count is recomputed each step.
     */
    private TextLine[] splitInner(String text, TextBounds bounds, boolean fixedSize) {
        make(text, this.rect);

        float width = this.rect.width();
        float height = this.rect.height();
        int lines = (int) Math.floor(1f + width / bounds.w);
        if (lines * height > this.attrs.bounds.h) {
            if (!fixedSize) {
                float size = this.attrs.textSize;
                do {
                    size = size * 0.9f;
                    float h = height * lines + (lines - 1) * 6f;
                    if (h > bounds.h && size > 12f) {
                        this.paint.setTextSize(size);
                        this.paint.getTextBounds(text, 0, text.length(), rect);

                        width = rect.width();
                        height = rect.height();
                        lines = (int) Math.floor(1f + width / bounds.w);
                    } else {
                        break;
                    }
                } while (true);
            }
            return createLines(text, bounds, lines);
        }

        return createLines(text, bounds, lines);
    }

    private String[] splitText(String text, TextBounds bounds) {
        final List<String> texts = new ArrayList<>();
        // The text is split on the platform line separator and blank lines are dropped, so the
        // count equals the number of non-empty lines.
        for (String line : android.text.TextUtils.split(text, System.getProperty("line.separator"))) {
            if (!android.text.TextUtils.isEmpty(line)) {
                texts.add(line);
            }
        }
        return texts.toArray(new String[0]);
    }

    /**
     * The block is centered vertically. With height 30 and 3 lines, h is 102; in bounds 200 high,
     * top is 49, and the first baseline is bounds.y + 49 + 30 - rect.bottom. Trailing entries stay
     * null if the text is used up early.
     */
    private TextLine[] createLines(String text, TextBounds bounds, int lines) {
        TextLine[] textLines = new TextLine[lines];
        for (int i = 0; i < lines; i++) {
            textLines[i] = null;
        }

        int height = this.rect.height();
        final float h = height * lines + (lines - 1) * kSpacing;
        final float top = bounds.h * 0.5f - h * 0.5f;
        float y = bounds.y + top + height - this.rect.bottom;

        int offset = makeTextOffset(text, bounds.w, lines, rect);
        for (int i = 0; i < lines; i++) {
            int len = Math.min(offset, text.length());

            textLines[i] = new TextLine(text.substring(0, len));
            textLines[i].x = bounds.makeX(this.attrs.hAlign);
            textLines[i].y = y;

            if (len >= text.length()) {
                break;
            } else {
                text = text.substring(len);
                y = textLines[i].y + height + kSpacing;
            }
        }

        return textLines;
    }

    /**
     * Each given string gets its own line, so lines must not exceed texts.length.
     */
    private TextLine[] createLines(String[] texts, TextBounds bounds, int lines) {
        TextLine[] textLines = new TextLine[lines];
        for (int i = 0; i < lines; i++) {
            textLines[i] = null;
        }

        int height = rect.height();
        final float h = height * lines + (lines - 1) * kSpacing;
        final float top = bounds.h * 0.5f - h * 0.5f;
        float y = bounds.y + top + height - rect.bottom;

        for (int i = 0; i < lines; i++) {
            textLines[i] = new TextLine(texts[i]);
            textLines[i].x = bounds.makeX(attrs.hAlign);
            textLines[i].y = y;

            y = textLines[i].y + height + kSpacing;
        }

        return textLines;
    }

    /**
     * Characters per line. Centered text splits evenly, rounding up: 10 characters over 3 lines
     * gives 4. Otherwise it is a width share: 200 of 450 px over 30 characters gives 13.
     */
    private int makeTextOffset(String text, float width, int lines, Rect rect) {
        if (this.attrs.hAlign == 0) {
            return (int) Math.ceil(text.length() * 1f / lines);
        }
        return Math.round(width / rect.width() * text.length());
    }
}
