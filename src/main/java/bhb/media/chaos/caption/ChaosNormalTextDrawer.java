/*
 * Draws caption text onto the canvas of a ChaosVecContext using the style in a ChaosTextAttribute.
 * drawText picks the horizontal or vertical path, and each path sizes the ChaosTextBounds before
 * drawing the background. Drawing the background also sets or clears the paint's DST_OUT transfer
 * mode for text matte. Each line is then painted in three passes: a shadowed base color, strokes
 * from the outermost inward, and finally a flat fill or a gradient. The layout's paint is shared
 * state that these steps change in that order, so setTextColor and setTypeface update it as well.
 */
package bhb.media.chaos.caption;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.text.TextUtils;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

public class ChaosNormalTextDrawer {

    /**
     * 字幕绘制属性
     */
    private final ChaosTextAttribute attrs;

    /**
     * 字幕控件的外边框
     */
    private final ChaosTextBounds bounds;

    /**
     * 行文本排版信息
     */
    private final ChaosTextLayout layout;

    /**
     * Set from the constructor's string flag. When it is true and the caption is not single-line,
     * horizontal text is wrapped into lines and may grow the context.
     */
    private boolean subtitle;

    /**
     * Combined with mutable or singleLine, decides whether the first bounds.make call may follow
     * the context's text bounds.
     */
    private boolean needToChangeBounds;

    /**
     * 移除遮罩模式
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public ChaosNormalTextDrawer(ChaosTextAttribute attrs, boolean string, boolean ndlbnd) {
        this.attrs = attrs;
        this.bounds = new ChaosTextBounds(attrs.bounds);
        this.layout = ChaosTextLayout.newInstance(attrs);
        if (!attrs.vertical) {

            // Horizontal text is centered on each line's x. Vertical text keeps whatever alignment
            // the layout's paint already has.
            layout.paint.setTextAlign(Paint.Align.CENTER);
        }

        this.subtitle = string;
        this.needToChangeBounds = ndlbnd;
    }

    // Line drawing --------------------
    private void drawLine(Canvas canvas, ChaosTextLine line) {
        if (line == null) {
            return;
        }

        // Three passes over the same glyphs. The first uses the plain text color with the shadow
        // layer, so the shadow sits beneath everything. Strokes come next, then the fill, which
        // may carry a gradient shader.
        if (!TextUtils.isEmpty(line.text)) {
            // Clears any gradient shader left from an earlier fill, so the shadow pass uses the
            // flat color.
            layout.paint.setShader(null);
            drawShadow(line, layout.paint);
            layout.paint.setColor(getTextColor());
            canvas.drawText(line.text, line.x, line.y, layout.paint);
            // Removed before stroking, so the strokes and the fill cast no second shadow.
            layout.paint.clearShadowLayer();

            drawStroke(canvas, line, layout.paint);

            setTextColor(layout.paint);
            canvas.drawText(line.text, line.x, line.y, layout.paint);
        }

    }

    /**
     * Runs the same three passes as drawLine for each non-empty line. The base pass always uses
     * layout.paint, while shadow, stroke and fill use the paint argument. Both callers pass
     * layout.paint.
     */
    private void drawLines(Canvas canvas, ChaosTextLine[] lines, Paint paint) {
        for (ChaosTextLine line : lines) {
            if (line != null && !TextUtils.isEmpty(line.text)) {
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
    }

    private void drawShadow(ChaosTextLine line, Paint paint) {
        if (attrs.shadow != null && !TextUtils.isEmpty(line.text)) {
            attrs.shadow.draw(paint);
        }
    }

    private void drawStroke(Canvas canvas, ChaosTextLine line, Paint paint) {
        if (attrs.strokes == null) {
            return;
        }

        // Strokes are drawn from the outside in. With widths 4 and 2, the first stroke gets radius
        // 6 and the second gets 2, so each later, narrower outline lands on top of the wider one.
        int strokeRadius = 0;
        for (ChaosTextStroke stroke : attrs.strokes) {
            strokeRadius += stroke.getWidth();
        }

        for (ChaosTextStroke stroke : attrs.strokes) {
            if (stroke != null) {
                stroke.draw(canvas, line.text, line.x, line.y, paint, strokeRadius);
                strokeRadius -= stroke.getWidth();
            }
        }
    }

    // Text Drawing -----------

    private void drawTextHorizontal(ChaosVecContext context, String text) {
        // Bounds follow the context's text size only when the caption may change size and the
        // drawer was told to change bounds.
        bounds.make(context.getTextBounds(),
                (attrs.mutable || attrs.singleLine) && needToChangeBounds);
        layout.make(text);

        boolean singleLine = attrs.singleLine;
        Size2i textBounds = context.getTextBounds();

        // Single-line captions and non-subtitles are fitted to the measured text plus 20 px of
        // padding on each side. Text 200 px wide and 50 px tall gives 240 by 50, and the inner
        // rect then takes whatever size bounds.make produces from that.
        if (singleLine || !subtitle) {
            Rect innerBounds = new Rect();
            getTextBounds(text, innerBounds);

            Size2i innerSize = new Size2i(innerBounds.width() + (2 * 20), innerBounds.height());

            bounds.make(innerSize, attrs.mutable || attrs.singleLine);
            context.resizeInner(new Rect(0, 0, bounds.w, bounds.h));

        } else {
            // Subtitle mode wraps the text to the current bounds, then measures the widest
            // resulting line and adds 20 px.
            ChaosTextLine[] lines = layout.split(text, bounds, true);
            Rect lineBounds = new Rect();
            int maxWidth = 0;
            for (ChaosTextLine line : lines) {
                layout.make(line.text, lineBounds);
                maxWidth = Math.max(maxWidth, lineBounds.width());
            }
            maxWidth += 20;
            float tsize = attrs.textSize;
            // Enforces a minimum of three characters' width: at size 40, any width under 120
            // becomes 140.
            if (maxWidth < ((float) 3 * tsize)) {
                maxWidth = (int) ((float) 3 * tsize) + 20;
            }
            // Allows 6 px of leading per line, so 3 lines at size 40 give 138.
            int maxHeight = (int) (lines.length * (tsize + 6));
            // The context is resized only for two or more lines, with both sizes multiplied by the
            // context scalar.
            if (lines.length >= 2) {

                textBounds.height = maxHeight;
                textBounds.width = maxWidth;

                float w = textBounds.width * context.getScalar();
                float h = textBounds.height * context.getScalar();
                context.resize(new Size2i(w, h));
            }
            // For a single line, the height keeps the earlier textBounds value, while the width
            // always takes maxWidth.
            this.bounds.h = textBounds.height;
            this.bounds.w = maxWidth;


        }

        // The background must be drawn before the text, because it also sets the transfer mode the
        // text passes use.
        drawBackground(context.getCanvas());
        if (attrs.singleLine) {
            ChaosTextLine line = layout.scale(text, bounds);
            drawLine(context.getCanvas(), line);

        } else {
            // singleLine is false in this branch, so whether the text wraps depends on subtitle
            // alone.
            ChaosTextLine[] lines = layout.split(text, bounds, !singleLine && subtitle);
            drawLines(context.getCanvas(), lines, layout.paint);

        }
    }

    /**
     * Vertical text is split to the bounds with the flag off and drawn without resizing the
     * context.
     */
    private void drawTextVertical(ChaosVecContext context, String text) {
        bounds.make(context.getTextBounds(),
                (attrs.mutable || attrs.singleLine) && needToChangeBounds);
        ChaosTextLine[] lines = layout.split(text, bounds, false);
        drawBackground(context.getCanvas());
        drawLines(context.getCanvas(), lines, layout.paint);
    }

    /**
     * When there is a background and textMatte is set, the later text passes use DST_OUT, which
     * cuts the glyph shapes out of the background instead of painting over it. Otherwise the mode
     * is cleared, so a matte from an earlier draw does not linger.
     */
    public void drawBackground(Canvas canvas) {
        if (attrs.background != null) {
            attrs.background.draw(canvas, bounds);

            if (attrs.textMatte) {
                layout.paint.setXfermode(xfermode);
            } else {
                layout.paint.setXfermode(null);
            }
        } else {
            layout.paint.setXfermode(null);
        }
    }

    public void drawText(ChaosVecContext context, String text) {
        // Empty or null text draws nothing, not even the background.
        if (TextUtils.isEmpty(text))
            return;

        if (!attrs.vertical)
            drawTextHorizontal(context, text);
        else
            drawTextVertical(context, text);
    }

    /**
     * Leaves innerBounds untouched when Hand.haveString rejects the string, so a freshly created
     * Rect stays all zero.
     */
    public void getTextBounds(String string, Rect innerBounds) {
        if (Hand.haveString(string)) {
            layout.make(string, innerBounds);
        }
    }

    public int getTextColor() {
        return attrs.textColor;
    }

    public Typeface getTypeface() {
        return attrs.typeface;
    }

    public void setTextColor(int color) {
        // Zero, which is fully transparent black, is ignored and leaves the current color in
        // place.
        if (color == 0)
            return;

        attrs.textColor = color;
        layout.paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        // Null is ignored, and the current face is kept.
        if (typeface == null)
            return;

        attrs.typeface = typeface;
        layout.paint.setTypeface(typeface);
    }


    private void setTextColor(Paint paint) {
        // An enabled gradient attaches a shader sized to the current bounds; otherwise the flat
        // text color is used. drawLine clears that shader again before the next line's shadow
        // pass.
        ChaosTextGradient gd = attrs.gradient;
        if (gd != null && gd.enabled) {
            gd.attach(paint, bounds);
        } else {
            paint.setColor(getTextColor());
        }
    }


}
