/*
 * Lays out a string and paints it onto a VecContext canvas, using one TextAttrs and the matching
 * horizontal or vertical TextLayout. drawText chooses the path by orientation. It fits the bounds
 * to the canvas when allowed, draws the background, scales or splits the text into TextLines, and
 * returns them as a TextCache that drawCache can repaint without layout. Each line is painted on
 * the layout's shared Paint in three passes: shadowed solid text, then strokes, then the final
 * fill in plain color or gradient.
 */
package selnelio.venus.vector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

public final class TextDrawer {
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public TextDrawer(TextAttrs attrs, boolean isSubtitle, boolean needToChangeBounds) {
        this.attrs = attrs;
        // The bounds are copied, so resizing here leaves attrs.bounds untouched, while attrs
        // itself is shared and setters change it.
        this.bounds = new TextBounds(attrs.bounds);
        this.layout = TextLayout.newInstance(attrs);
        this.subtitle = isSubtitle;
        this.needToChangeBounds = needToChangeBounds;
    }

    public Typeface getTypeface() {
        return this.attrs.typeface;
    }

    public void setTypeface(Typeface typeface) {
        if (typeface != null) {
            this.attrs.typeface = typeface;
            this.layout.paint.setTypeface(typeface);
        }
    }

    public int getTextColor() {
        return this.attrs.textColor;
    }

    public void setTextColor(int color) {
        // A color of 0 is ignored, so fully transparent black can never be set here.
        if (color != 0) {
            this.attrs.textColor = color;
            this.layout.paint.setColor(color);
        }
    }

    /**
     * 计算指定字符串的边界
     */
    public void getTextBounds(String text, Rect rect) {
        if (Hand.haveString(text)) {
            this.layout.make(text, rect);
        }
    }

    public TextCache drawText(VecContext vec, String text) {
        if (android.text.TextUtils.isEmpty(text)) return null;
        if (!this.attrs.vertical) {
            return drawTextHorizontal(vec, text);
        }
        return drawTextVertical(vec, text);
    }

    private final TextBounds bounds;
    private final TextLayout layout;
    private TextAttrs attrs;

    /**
     * 是否是字幕
     */
    private boolean subtitle;

    /**
     * 是否需要修改元素的宽高
     */
    private boolean needToChangeBounds;

    private TextCache drawTextHorizontal(VecContext vec, String text) {
        // The bounds take the canvas size only for mutable or single-line text, and only when the
        // constructor allowed it.
        bounds.make(vec.getBounds(), (attrs.mutable || attrs.singleLine) && needToChangeBounds);
        // This fills layout.rect with whole-text bounds at the base size, which scale and
        // createLines read afterwards.
        layout.make(text);
        Size2i size = vec.getBounds();

        // 当字幕为多行时，要计算最长一行的宽度
        if (!this.attrs.singleLine && this.subtitle) {
            TextLine[] lines = layout.split(text, bounds, true);
            Rect next = new Rect();
            int mw = 0;
            for (TextLine line : lines) {
                layout.make(line.text, next);
                mw = Math.max(mw, next.width());
            }

            // 字幕多行的时候，给定一个最小的宽度
            final int kWidthOffset = 20;
            // Example: with textSize 30 and a longest line of 50 px, mw becomes 70, which is below
            // 90, so mw is raised to 110.
            mw += kWidthOffset;
            if (mw < 3 * this.attrs.textSize) {
                mw = kWidthOffset + (int) (3 * this.attrs.textSize);
            }

            // 计算多行的高度，至少两行时修改画布的宽度和高度
            final int mh = (int) (lines.length * (this.attrs.textSize + 6));
            if (lines.length >= 2) {
                size.height = mh;
                size.width = mw;
                vec.resize(new Size2i(mw * vec.getScalar(), size.height * vec.getScalar()));
            }

            // 修改bounds的宽度和高度
            this.bounds.h = size.height;
            this.bounds.w = mw;
        }

        drawBackground(vec.getCanvas());

        // 单行字幕
        if (this.attrs.singleLine) {
            // The single-line path returns here, before any splitting.
            TextLine line = layout.scale(text, bounds);
            drawLine(vec.getCanvas(), line);
            return new TextCache(line);
        }

        TextLine[] lines;
        // Only text that is not a subtitle reaches the wrapping split. Subtitles keep their own
        // line breaks.
        if (this.attrs.singleLine || !this.subtitle) {
            // 多行非字幕（单行文本框）
            lines = layout.split(text, bounds, false);
        } else {
            // 多行字幕的话，手动分行，相当于分为多行文本框渲染
            lines = layout.split(text, bounds, true);
        }

        drawLines(vec.getCanvas(), lines, layout.paint);
        return new TextCache(lines);
    }

    private TextCache drawTextVertical(VecContext vec, String text) {
        bounds.make(vec.getBounds(), (attrs.mutable || attrs.singleLine) && needToChangeBounds);
        // Vertical text becomes one TextLine per character group, stacked downward.
        TextLine[] lines = layout.split(text, bounds, false);
        drawBackground(vec.getCanvas());
        drawLines(vec.getCanvas(), lines, layout.paint);
        return new TextCache(lines);
    }

    /**
     * drawCache redraws the background and the stored positions. For vertical text it requires
     * cache.lines, which a vertical drawText always fills.
     */
    public void drawCache(VecContext vec, TextCache cache) {
        if (cache == null) return;
        drawBackground(vec.getCanvas());

        if (!this.attrs.vertical) {
            if (cache.single != null) {
                drawLine(vec.getCanvas(), cache.single);
            }

            if (cache.lines != null) {
                drawLines(vec.getCanvas(), cache.lines, layout.paint);
            }
        } else {
            drawLines(vec.getCanvas(), cache.lines, layout.paint);
        }
    }

    /**
     * The shader is cleared first so a gradient left from an earlier fill does not tint the shadow
     * pass. The shadow is cleared before the strokes and the final fill.
     */
    private void drawLine(Canvas canvas, TextLine line) {
        if (line == null || android.text.TextUtils.isEmpty(line.text)) return;
        layout.paint.setShader(null);
        drawShadow(line, layout.paint);
        layout.paint.setColor(getTextColor());
        canvas.drawText(line.text, line.x, line.y, layout.paint);
        layout.paint.clearShadowLayer();
        drawStroke(canvas, line, layout.paint);
        setTextColor(layout.paint);
        canvas.drawText(line.text, line.x, line.y, layout.paint);
    }

    /**
     * Each line goes through the same sequence as drawLine. Null entries, which createLines leaves
     * when the text runs out early, are skipped.
     */
    private void drawLines(Canvas canvas, TextLine[] lines, Paint paint) {
        for (TextLine line : lines) {
            if (line == null || android.text.TextUtils.isEmpty(line.text)) continue;
            layout.paint.setShader(null);
            drawShadow(line, paint);
            layout.paint.setColor(getTextColor());
            canvas.drawText(line.text, line.x, line.y, layout.paint);
            layout.paint.clearShadowLayer();
            drawStroke(canvas, line, paint);
            setTextColor(paint);
            canvas.drawText(line.text, line.x, line.y, paint);
        }
    }

    private void drawShadow(TextLine line, Paint paint) {
        if (attrs.shadow == null || android.text.TextUtils.isEmpty(line.text)) return;
        attrs.shadow.draw(paint);
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // The xfermode chosen here applies to every later text pass. With matte text, DST_OUT
        // makes the glyphs erase the background beneath them. In every other case the mode is
        // reset so an earlier draw's mode does not persist.
        if (this.attrs.background != null) {
            this.attrs.background.draw(canvas, bounds);
            if (this.attrs.textMatte) {
                layout.paint.setXfermode(xfermode);
            } else {
                layout.paint.setXfermode(null);
            }
        } else {
            layout.paint.setXfermode(null);
        }
    }

    private void setTextColor(Paint paint) {
        if (this.attrs.gradient != null && this.attrs.gradient.enabled) {
            this.attrs.gradient.attach(paint, bounds);
        } else {
            paint.setColor(getTextColor());
        }
    }

    /**
     * Strokes are drawn widest first, because the width passed shrinks by each stroke's own width.
     * For widths 4 and 2, the first is drawn with 6 and the second with 2.
     */
    private void drawStroke(Canvas canvas, TextLine line, Paint paint) {
        int totalStroke = 0;
        for (TextStroke stroke : this.attrs.strokes) {
            totalStroke += stroke.getWidth();
        }
        for (TextStroke stroke : this.attrs.strokes) {
            if (stroke != null) {
                stroke.draw(canvas, line.text, line.x, line.y, paint, totalStroke);
                totalStroke -= stroke.getWidth();
            }
        }
    }
}
