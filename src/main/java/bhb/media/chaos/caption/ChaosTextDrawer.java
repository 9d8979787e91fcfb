/*
 * Renders a caption string onto a ChaosVecContext canvas. drawText first sizes the working bounds,
 * and for subtitles it also resizes the context. It then sends horizontal text to the single-line
 * or multi-line path and vertical text to the multi-line path. Each path takes positioned
 * ChaosTextLine objects from the layout and lets VertexManager compute positions, while a callback
 * draws shadow, strokes and fill. drawBackground sets the transfer mode on the layout paint that
 * later text drawing uses, so it must run before drawText. The setters write through to the shared
 * ChaosTextAttribute and the layout paint.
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

/**
 * [文字绘制逻辑封装类]
 * <p>
 *
 * {@link #drawText(ChaosVecContext, String)}里会调用{@link ChaosTextDrawer#drawLine(Canvas, ChaosTextLine, float, int)}和{@link ChaosTextDrawer#drawLines(Canvas, ChaosTextLine[], Paint, float, int)}
 *
 * @see ChaosTextAttribute
 */
public class ChaosTextDrawer {
    /**
     * Horizontal codes 3 to 5 and vertical codes 0 to 2 share one int range; setHorizontalAlign
     * and the assign calls compare against kType_Vertical_Bottom.
     */
    public static final int kType_Horizontal_Left = 3;
    public static final int kType_Horizontal_Middle = 4;
    public static final int kType_Horizontal_Right = 5;

    public static final int kType_Vertical_Bottom = 2;
    public static final int kType_Vertical_Middle = 1;
    public static final int kType_Vertical_Top = 0;

    /**
     * DST_OUT erases the destination wherever the source is drawn, which lets matte text cut
     * through the background.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private final ChaosTextAttribute attrs;
    private final ChaosTextLayout layout;
    private final ChaosTextBounds bounds;
    private final VertexManager vertexManager;
    private final boolean subtitle;
    private final boolean isBoundsMutable;
    private int horizontalSpace;
    /**
     * Starts at 4 (middle) and is the code drawTextHorizontal passes on; horizontalSpace is
     * forwarded to every VertexManager.compute call.
     */
    private int horizontalAlignType;

    public ChaosTextDrawer(ChaosTextAttribute attributes, boolean isSubtitle, boolean mutable) {
        this.horizontalAlignType = 4;
        this.horizontalSpace = 0;
        this.attrs = attributes;
        // A copy of the attribute's bounds, so the resizing in drawText does not change
        // attrs.bounds.
        this.bounds = new ChaosTextBounds(attrs.bounds);
        this.layout = ChaosTextLayout.newInstance(attributes);
        this.subtitle = isSubtitle;
        this.isBoundsMutable = mutable;
        this.vertexManager = new VertexManager();
    }

    /**
     * Null or empty lines draw nothing. The canvas width is passed as the maximum width. In the
     * callback, the shadow is drawn at y, the strokes at y+baseOffset and the fill at
     * y+2*baseOffset.
     */
    private void drawLine(Canvas canvas, ChaosTextLine line, float scalar, int type) {
        if (line != null && !TextUtils.isEmpty(line.text)) {
            vertexManager.clear();

            vertexManager.compute(0, attrs, line.text, layout.paint, line.x, line.y, canvas.getWidth(), canvas.getHeight(), canvas.getWidth(), scalar, type, horizontalSpace, (text01, x, y, baseOffset) -> {
                // Clearing the shader stops a gradient left by the previous setTextColor call from
                // tinting the shadow and strokes.
                layout.paint.setShader(null);
                drawShadow(canvas, text01, x, y, layout.paint);
                drawStroke(canvas, text01, x, y + baseOffset, layout.paint);
                setTextColor(layout.paint);
                canvas.drawText(text01, 0, text01.length, x, y + baseOffset * 2, layout.paint);
            });

            // Spacing is the stroke width scaled to the canvas, so stroke 3 at scalar 2 gives 6.
            float vSpace = (attrs.getStrokeWidth() * scalar) * 1;
            vertexManager.assign(vSpace, vSpace, 1, type >= kType_Vertical_Bottom);
        }
    }

    private void drawLines(Canvas canvas, ChaosTextLine[] lines, Paint paint, float scalar, int type) {
        // 清空顶点信息
        vertexManager.clear();

        // Every line is aligned against the width of the widest measured line; null lines are
        // skipped when measuring.
        float maxWidth = 0;
        for (final ChaosTextLine line : lines) {
            if (line == null) continue;
            float w = paint.measureText(line.text);
            maxWidth = Math.max(w, maxWidth);
        }

        // i advances for every array slot, skipped ones included, so each vertex index matches its
        // position in the array.
        int i = 0;
        for (final ChaosTextLine line : lines) {
            if (line != null && !TextUtils.isEmpty(line.text)) {
                vertexManager.compute(i, attrs, line.text, paint, line.x, line.y, canvas.getWidth(), canvas.getHeight(), maxWidth, scalar, type, horizontalSpace, (text, x, y, baseOffset) -> {
                    layout.paint.setShader(null);
                    drawShadow(canvas, text, x, y, layout.paint);
                    drawStroke(canvas, text, x, y + baseOffset, layout.paint);
                    setTextColor(layout.paint);
                    canvas.drawText(text, 0, text.length, x, y + baseOffset * 2, layout.paint);
                });
            }
            i++;
        }
        float hSpace = (attrs.getStrokeWidth() * scalar) * 1;
        float vSpace = hSpace;
        // Vertical text uses a fixed vertical spacing of -20 instead of the stroke-based value.
        if (attrs.vertical) {
            vSpace = -20;
        }

        // The count is the full array length, including null slots left by the layout.
        vertexManager.assign(hSpace, vSpace, lines.length, type >= kType_Vertical_Bottom);
    }

    private void drawShadow(Canvas canvas, char[] text, float x, float y, Paint paint) {
        // A shadow whose colour is -1 is not drawn. The shadow layer is cleared afterwards so it
        // does not carry over to the stroke and fill passes.
        if (attrs.shadow != null && attrs.shadow.color != -1) {
            attrs.shadow.draw(paint);

            layout.paint.setColor(attrs.shadow.color);
            canvas.drawText(text, 0, text.length, x, y, layout.paint);
            layout.paint.clearShadowLayer();
        }
    }

    private void drawStroke(Canvas canvas, char[] text, float x, float y, Paint paint) {
        if (attrs.strokes == null) return;
        // offset starts at the sum of all stroke widths and drops by each width after that stroke
        // is drawn, so strokes of 4 and 2 are drawn with offsets 6 and then 2.
        int offset = 0;
        for (ChaosTextStroke stroke : attrs.strokes) offset += stroke.getWidth();
        for (ChaosTextStroke stroke : attrs.strokes) {
            if (stroke != null) {
                stroke.draw(canvas, text, x, y, paint, offset);
                offset -= stroke.getWidth();
            }
        }
    }

    // 横向才需要考虑对齐
    private void drawTextHorizontal(ChaosVecContext overlayGroup, String text, int hAlignType) {
        // Single-line text is fitted by scale on a copy of the bounds. Multi-line text is split
        // with the subtitle flag, which makes the layout break only at line separators.
        if (attrs.singleLine) {
            ChaosTextBounds bounds1 = new ChaosTextBounds(bounds);
            ChaosTextLine line = layout.scale(text, bounds1);

            drawLine(overlayGroup.getCanvas(), line, overlayGroup.getScalar(), hAlignType);
        } else {
            ChaosTextLine[] lines = layout.split(text, bounds, subtitle);

            drawLines(overlayGroup.getCanvas(), lines, layout.paint, overlayGroup.getScalar(), hAlignType);
        }
    }

    private void drawTextVertical(ChaosVecContext overlayGroup, String text, int hAlignType) {
        // Vertical text always uses the width-based split; the alignment code comes from the
        // caller.
        ChaosTextLine[] lines = layout.split(text, bounds, false);

        drawLines(overlayGroup.getCanvas(), lines, layout.paint, overlayGroup.getScalar(), hAlignType);
    }

    public void drawBackground(ChaosVecContext overlayGroup) {
        drawBackground(overlayGroup.getCanvas());
    }

    /**
     * 根据文字调整文字区域与画布大小，然后绘制文字
     *
     * @param overlayGroup 渲染view上下文环境
     * @param text         需要绘制的文字
     */
    public void drawText(ChaosVecContext overlayGroup, String text) {
        boolean isMutable;

        if (!attrs.vertical) {
            // The context's text bounds are adopted only when the attribute (mutable or
            // single-line) and this drawer both allow it. layout.make then sets the paint's text
            // size.
            isMutable = attrs.mutable || attrs.singleLine;
            bounds.make(overlayGroup.getTextBounds(), isMutable && isBoundsMutable);

            layout.make(text);
            // The outline is at least 1, so the minimum sizes below stay above textSize*3 even
            // without a stroke.
            final int outline = Math.max(attrs.getStrokeWidth(), 1);

            // For multi-line subtitles, each line is measured and given a stroke allowance of
            // stroke×2 per breakChar unit. With textSize 40, no stroke and a widest line of 100
            // (below 120), the width becomes (40+2)*3+20=146, and two lines give a height of
            // (40+2+6)*2+20=116.
            if (!attrs.singleLine && subtitle) {
                ChaosTextLine[] lines = layout.split(text, bounds, true);
                Rect lineRect = new Rect();
                int mMaxW = 0;
                int mMaxOutlineW = 0;
                for (ChaosTextLine line : lines) {
                    layout.make(line.text, lineRect);
                    mMaxW = Math.max(mMaxW, lineRect.width());
                    int length = ChaosTextUtil.breakChar(line.text.toCharArray()).size();
                    mMaxOutlineW = Math.max(mMaxOutlineW, attrs.getStrokeWidth() * length * 2);
                }
                int mNeedW = mMaxW + mMaxOutlineW;
                if (mNeedW < attrs.textSize * 3) {  // 保证画布有最小宽度（这里取字体大小的3倍）
                    mNeedW = (int) ((attrs.textSize + (outline * 2)) * 3) + 20;
                }
                int mNeedH = (int) ((attrs.textSize + (outline * 2) + 6) * (lines.length) + 20);

                bounds.h = mNeedH;

                bounds.w = mNeedW;
                // With two or more lines the whole context is resized, scaled by the canvas
                // scalar, and its text bounds are updated; a single line only resizes the inner
                // rect.
                if (lines.length >= 2) {
                    overlayGroup.getTextBounds().height = bounds.h;
                    overlayGroup.getTextBounds().width = bounds.w;
                    overlayGroup.resize(new Size2i(bounds.w * overlayGroup.getScalar(), bounds.h * overlayGroup.getScalar()));
                } else {
                    overlayGroup.resizeInner(new Rect(0, 0, bounds.w, bounds.h));
                }
            }
        } else {
            // This local Rect shadows the field, so the field is reached through this.bounds. The
            // vertical size is the measured width plus 40 by three times the measured height.
            Rect bounds = new Rect();
            getTextBounds(text, bounds);
            Size2i size2i = new Size2i(bounds.width() + 40, bounds.height() * 3);
            isMutable = attrs.mutable || attrs.singleLine;
            this.bounds.make(size2i, isMutable && isBoundsMutable);
            overlayGroup.resizeInner(new Rect(0, 0, this.bounds.w, this.bounds.h));
        }

        if (!attrs.vertical) {
            drawTextHorizontal(overlayGroup, text, horizontalAlignType);
        } else {
            // Vertical text always uses kType_Vertical_Middle and ignores horizontalAlignType.
            drawTextVertical(overlayGroup, text, kType_Vertical_Middle);
        }
    }

    public int getHorizontalAlign() {
        return horizontalAlignType;
    }

    public void setHorizontalAlign(int type) {
        horizontalAlignType = type;
        // Codes up to kType_Vertical_Bottom reset horizontalSpace to 0; higher codes keep the
        // current spacing.
        horizontalSpace = type <= kType_Vertical_Bottom ? 0 : horizontalSpace;
    }

    public int getHorizontalSpace() {
        return horizontalSpace;
    }

    public void setHorizontalSpace(int space) {
        horizontalSpace = space;
    }

    public int getTextAlpha() {
        return attrs.textAlpha;
    }

    public void setTextAlpha(int alpha) {
        attrs.textAlpha = alpha;
    }

    public void getTextBounds(String text, Rect bounds) {
        // When Hand.haveString rejects the text, bounds is left exactly as passed in.
        if (Hand.haveString(text)) {
            layout.make(text, bounds);
        }
    }

    public int getTextColor() {
        return attrs.textColor;
    }

    public Typeface getTypeface() {
        return attrs.typeface;
    }

    public VertexManager getVertexManager() {
        return vertexManager;
    }

    public void setTextColor(int color) {
        // This writes to the shared attribute object, so every holder of the same attrs sees the
        // new colour.
        attrs.textColor = color;
        layout.paint.setColor(color);
    }

    public void setTypeface(Typeface typeface, String fontName) {
        // A null typeface is ignored, and fontName is then left unchanged as well.
        if (typeface != null) {
            attrs.typeface = typeface;
            attrs.fontName = fontName;
            layout.paint.setTypeface(typeface);
        }
    }

    private void drawBackground(Canvas canvas) {
        // The transfer mode is set here on every call, so the erasing mode applies only while the
        // background exists and matte is on.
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

    private void setTextColor(Paint paint) {
        // An enabled gradient sets a shader spanning the drawer's bounds; otherwise a solid colour
        // is used, which works because the callbacks clear the shader first.
        ChaosTextGradient gradient = attrs.gradient;
        if (gradient != null && gradient.enabled)
            gradient.attach(paint, bounds);
        else
            paint.setColor(attrs.textColor);
    }
}
