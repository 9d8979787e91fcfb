/*
 * Lays out a string inside a TextStyle box and draws it. The constructor prepares textPaint and
 * builds a TextLine of per-character GlyphDrawers: horizontal wrapping for layoutType 0,
 * right-to-left vertical columns for 1. Each layout shrinks the text size until it fits, and any
 * other type leaves textLine null so every draw method returns early. drawLayout paints the filled
 * text with an optional gradient shader. drawText paints only an outline by stroking into an
 * offscreen bitmap, cutting the fill back out and compositing. collectCharBounds exports each
 * character's cell.
 */
package tpl.element.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import java.util.List;

public class TextLayout {

    public final Paint paint;
    public final TextPaint textPaint;
    public final Rect bounds = new Rect();
    public TextLine textLine;
    @NonNull
    public final CharSequence text;
    @NonNull
    public final TextStyle style;
    @NonNull
    public final Context context;
    public Bitmap cacheBitmap;

    public TextLayout(@NonNull Context context, @NonNull CharSequence text, @NonNull TextStyle style) {
        this.context = context;
        this.text = text;
        this.style = style;
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        // The layout passes below overwrite textPaint's text size while fitting, leaving it at the
        // size finally chosen.
        AppUtils.resetPaint(textPaint);
        style.applyTo(textPaint);
        ShadowStyle shadow = style.shadow;
        if (shadow != null) {
            textPaint.clearShadowLayer();
            // The shadow sits on textPaint only; drawText and drawLayout draw with the paint they
            // are given.
            textPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        }
        // Any layoutType other than 0 or 1 leaves textLine null, which turns drawText, drawLayout
        // and collectCharBounds into no-ops.
        switch (style.layoutType) {
            case 0:
                textLine = layoutMultiLineText(context, text, style, textPaint);
                break;
            case 1:
                textLine = layoutVerticalText(context, text, style, textPaint);
                break;
        }
    }
    /**
     * Created lazily on the first stroked draw at style.width x style.height and then reused; a
     * later change to the style's size does not resize it.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;

    /**
     * 带描边的文字绘制
     * @param canvas 画布
     * @param paint 画笔
     */
    public void drawText(@NonNull Canvas canvas, @NonNull TextPaint paint) {
        if (textLine == null) {
            return;
        }

        StrokeStyle stroke = style.stroke;
        // Without a stroke nothing is drawn here; the filled text comes only from drawLayout, so
        // callers that want both must call both.
        if (stroke == null) {
            return;
        }

        if (bitmap == null) {
            Rect rect = new Rect();
            rect.set(0, 0, style.width, style.height);
            // createBitmap throws IllegalArgumentException when style.width or style.height is 0
            // or negative.
            bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        }

        // 绘制描边
        Canvas canvas0 = bindCanvas(bitmap);
        AppUtils.resetPaint(paint);
        style.applyTo(paint);
        // textLine.lineHeight holds the fitted text size chosen by the layout, not a pixel line
        // pitch.
        paint.setTextSize(textLine.lineHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.width);
        paint.setColor(stroke.color);
        paint.setStrokeCap(stroke.rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeJoin(stroke.rounded ? Paint.Join.ROUND : Paint.Join.MITER);
        // This overrides the STROKE set above; FILL_AND_STROKE covers the glyph plus half the
        // stroke width outside its edge, e.g. width 6 reaches 3 px beyond the outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textLine.draw(canvas0, paint);

        // 仅保留描边
        AppUtils.resetPaint(paint);
        style.applyTo(paint);
        paint.setTextSize(textLine.lineHeight);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the bitmap wherever the fill is drawn, weighted by the fill's alpha,
        // leaving only the ring outside the glyph.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TextGradient gradient = style.gradient;
        // With the gradient off, drawLayout sets no shader, so the cut follows the plain fill
        // colour. Passing reset=false keeps the DST_OUT mode that a reset would drop.
        if (gradient != null) gradient.enabled = false;
        drawLayout(canvas0, paint, false);
        if (gradient != null) gradient.enabled = true;
        paint.setXfermode(null);
        // The paint still carries fillColor, whose alpha scales the composited outline.
        canvas.drawBitmap(bitmap, new Matrix(), paint);
    }

    /**
     * With reset=false the caller's extra paint settings survive, but applyTo always replaces
     * style, colour, size and typeface.
     */
    public void drawLayout(@NonNull Canvas canvas, @NonNull TextPaint paint, boolean reset) {
        if (textLine == null) {
            return;
        }

        if (reset) {
            AppUtils.resetPaint(paint);
        }
        this.style.applyTo(paint);

        // This replaces the style.textSize that applyTo just set with the fitted size.
        paint.setTextSize(this.textLine.lineHeight);
        TextGradient gradient = this.style.gradient;
        // When no gradient applies, any shader already on the paint stays in place, so pass
        // reset=true or a clean paint.
        if (gradient != null && gradient.enabled) {
            Shader shader = null;
            if (gradient.linear) {
                PointF startPoint = gradient.startPoint;
                PointF endPoint = gradient.endPoint;
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradient.startColor, gradient.endColor, Shader.TileMode.MIRROR);
            } else {
                PointF startPoint = gradient.startPoint;
                PointF endPoint = gradient.endPoint;
                // The radius is the distance from start to end, e.g. (0,0) to (30,40) gives 50;
                // equal points give 0, which RadialGradient rejects with IllegalArgumentException.
                float r = (float) Math.abs(Math.sqrt(Math.pow(startPoint.x - endPoint.x, 2) + Math.pow(startPoint.y - endPoint.y, 2)));
                shader = new RadialGradient(startPoint.x, startPoint.y, r, gradient.startColor, gradient.endColor, Shader.TileMode.MIRROR);
            }
            paint.setShader(shader);
        }

        textLine.draw(canvas, paint);
    }

    /**
     * Reports the style's box, not the measured extent of the text.
     */
    public void measure(@NonNull Rect bounds) {
        bounds.set(0, 0, style.width, style.height);
    }

    /**
     * One Canvas is reused across calls; setMatrix(null) drops any leftover transform before the
     * bitmap is bound.
     */
    public final Canvas bindCanvas(@NonNull Bitmap bitmap) {
        if (this.bitmapCanvas == null) {
            this.bitmapCanvas = new Canvas();
        }
        this.bitmapCanvas.setMatrix(null);
        this.bitmapCanvas.setBitmap(bitmap);
        // Clearing to transparent is needed because the bitmap is reused between draws.
        bitmap.eraseColor(0);
        return this.bitmapCanvas;
    }

    public void collectCharBounds(@NonNull List<CharBounds> list) {
        TextLine textLine = this.textLine;
        if (textLine == null) {
            return;
        }
        for (GlyphDrawer glyph : textLine.glyphs) {
            int index = glyph.index;
            Rect rect = glyph.rect;
            // Each cell is copied, so callers may change the rects. Indices are positions in text,
            // so '\n' characters and text dropped past maxLines never appear.
            list.add(new CharBounds(new Rect(rect), index));
        }
    }

    /** Smallest text size the fitting loops go down to. */
    private static final int MIN_TEXT_SIZE = 8;

    /**
     * Horizontal layout (layoutType 0): lines break at '\n' and wrap at style.width. The text size
     * starts at style.textSize and shrinks until the lines fit style.maxLines (when positive) and
     * style.height. leftPadding / topPadding carry the horizontal / vertical alignment (0 start,
     * 1 centre, 2 end). One GlyphDrawer per character, indexed by its position in text.
     */
    private static TextLine layoutMultiLineText(@NonNull Context context, @NonNull CharSequence text, @NonNull TextStyle style, @NonNull TextPaint paint) {
        final String content = text.toString();
        // Clamping to 1 keeps wrapping and alignment working when the box has a zero size.
        final int width = Math.max(1, style.width);
        final int height = Math.max(1, style.height);
        // A textSize below 8 starts at 8, and the loop then stops on its first pass.
        int size = Math.max(MIN_TEXT_SIZE, style.textSize);
        java.util.List<int[]> lines;
        while (true) {
            paint.setTextSize(size);
            lines = wrapLines(content, paint, width);
            final int lineHeight = lineHeightOf(paint);
            final boolean linesFit = style.maxLines <= 0 || lines.size() <= style.maxLines;
            // Each failed fit lowers the size by one and wraps again; e.g. three lines at a 35-px
            // pitch need 105 px in a 100-px box, so the size drops. At size 8 the loop stops even
            // if the text still overflows.
            if ((linesFit && lines.size() * lineHeight <= height) || size <= MIN_TEXT_SIZE) {
                break;
            }
            size--;
        }
        // Lines beyond maxLines (only possible at the minimum size) are dropped.
        if (style.maxLines > 0 && lines.size() > style.maxLines) {
            lines = lines.subList(0, style.maxLines);
        }
        final TextLine line = new TextLine();
        // Stores the font size; the row pitch is the metric height at that size, computed on the
        // next line.
        line.lineHeight = size;
        final int lineHeight = lineHeightOf(paint);
        final int total = lines.size() * lineHeight;
        // When the text overflows, free space is negative, so centre alignment spreads the
        // overflow: total 120 in height 100 gives top -10.
        int top = offsetFor(style.topPadding, height - total);
        final Rect clip = new Rect(0, 0, width, height);
        for (int[] range : lines) {
            final float lineWidth = paint.measureText(content, range[0], range[1]);
            // Right alignment of a 150-px line in width 200 puts x at 50.
            float x = offsetFor(style.leftPadding, (int) (width - lineWidth));
            for (int i = range[0]; i < range[1]; i++) {
                final char[] chars = {content.charAt(i)};
                final float w = paint.measureText(chars, 0, 1);
                // The left edge is truncated and the right edge rounded up, so each cell covers
                // its partial pixel.
                final Rect rect = new Rect((int) x, top, (int) Math.ceil(x + w), top + lineHeight);
                // In this horizontal path GlyphDrawer adds no horizontal offset, since layoutType
                // 0 never centres.
                line.glyphs.add(new GlyphDrawer(context, chars, rect, clip, i, false, false, style));
                x += w;
            }
            top += lineHeight;
        }
        return line;
    }

    /**
     * Vertical layout (layoutType 1): characters stack top to bottom in columns of square cells,
     * columns run right to left, '\n' starts a new column. The size shrinks until all columns fit
     * style.width (and style.maxLines columns when positive). topPadding aligns each column,
     * leftPadding the column block.
     */
    private static TextLine layoutVerticalText(@NonNull Context context, @NonNull CharSequence text, @NonNull TextStyle style, @NonNull TextPaint paint) {
        final String content = text.toString();
        final int width = Math.max(1, style.width);
        final int height = Math.max(1, style.height);
        int size = Math.max(MIN_TEXT_SIZE, style.textSize);
        java.util.List<int[]> columns;
        int cell;
        while (true) {
            paint.setTextSize(size);
            // Cells are squares whose side is the metric line height at the current size.
            cell = Math.max(1, lineHeightOf(paint));
            // Column capacity is the whole number of cells in the height, at least 1; height 300
            // with a 40-px cell fits 7 characters.
            columns = wrapColumns(content, Math.max(1, height / cell));
            final boolean columnsFit = style.maxLines <= 0 || columns.size() <= style.maxLines;
            // Shrinking stops once all columns fit the width, or at the minimum size regardless.
            if ((columnsFit && columns.size() * cell <= width) || size <= MIN_TEXT_SIZE) {
                break;
            }
            size--;
        }
        if (style.maxLines > 0 && columns.size() > style.maxLines) {
            columns = columns.subList(0, style.maxLines);
        }
        final TextLine line = new TextLine();
        line.lineHeight = size;
        final int blockWidth = columns.size() * cell;
        // The block sits at leftPadding's alignment (0 left, 1 centre, 2 right); its first column
        // is the rightmost one.
        int right = offsetFor(style.leftPadding, width - blockWidth) + blockWidth;
        for (int[] range : columns) {
            final int count = range[1] - range[0];
            // Each column is aligned vertically on its own, so shorter columns shift by topPadding
            // independently.
            int top = offsetFor(style.topPadding, height - count * cell);
            // The clip is the column's own strip; a negative left edge makes GlyphDrawer shift the
            // glyph right.
            final Rect clip = new Rect(right - cell, 0, right, height);
            for (int i = range[0]; i < range[1]; i++) {
                final char[] chars = {content.charAt(i)};
                final Rect rect = new Rect(right - cell, top, right, top + cell);
                // Passing vertical=true makes GlyphDrawer centre each glyph in its cell and apply
                // the vertical baseline rules.
                line.glyphs.add(new GlyphDrawer(context, chars, rect, clip, i, true, false, style));
                top += cell;
            }
            right -= cell;
        }
        return line;
    }

    /** [start, end) ranges of the wrapped lines; '\n' itself belongs to no line. */
    private static java.util.List<int[]> wrapLines(String content, TextPaint paint, int width) {
        final java.util.List<int[]> lines = new java.util.ArrayList<>();
        int start = 0;
        float used = 0;
        for (int i = 0; i < content.length(); i++) {
            final char c = content.charAt(i);
            if (c == '\n') {
                // Consecutive '\n' give empty ranges, i.e. blank lines; a trailing '\n' adds a
                // final empty line, and empty content yields one range [0,0].
                lines.add(new int[]{start, i});
                start = i + 1;
                used = 0;
                continue;
            }
            // Characters are measured one at a time, so kerning between neighbours is ignored when
            // wrapping.
            final float w = paint.measureText(content, i, i + 1);
            // A character that does not fit starts the next line (a line holds at least one).
            if (used + w > width && i > start) {
                lines.add(new int[]{start, i});
                start = i;
                used = 0;
            }
            used += w;
        }
        lines.add(new int[]{start, content.length()});
        return lines;
    }

    /** [start, end) ranges of the columns, perColumn characters at most; '\n' breaks a column. */
    private static java.util.List<int[]> wrapColumns(String content, int perColumn) {
        final java.util.List<int[]> columns = new java.util.ArrayList<>();
        int start = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') {
                columns.add(new int[]{start, i});
                start = i + 1;
            } else if (i - start >= perColumn) {
                columns.add(new int[]{start, i});
                start = i;
            }
        }
        columns.add(new int[]{start, content.length()});
        return columns;
    }

    private static int lineHeightOf(TextPaint paint) {
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // bottom - top spans the font's full extents, which is taller than ascent plus descent.
        return fm.bottom - fm.top;
    }

    private static int clampAlign(int align) {
        // Any code other than 0 or 2, such as -1 or 5, is treated as centre.
        return align == 0 || align == 2 ? align : 1;
    }

    /** Offset of content inside free space for align 0 (start), 1 (centre) or 2 (end). */
    private static int offsetFor(int align, int free) {
        switch (clampAlign(align)) {
            case 0:
                return 0;
            case 2:
                return free;
            default:
                // Integer division truncates toward zero, so a negative free space of -15 centres
                // at -7.
                return free / 2;
        }
    }
}
