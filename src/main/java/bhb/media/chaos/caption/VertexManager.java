/*
 * Builds per-character quad data for caption text. Callers reset with clear(), then call compute()
 * once per line, then call assign(). compute measures each character with the Paint and derives
 * two rectangles: a screen rectangle from the layout position and a bitmap rectangle from the
 * glyph's drawing position. It passes both to computeVertex and asks the callback to draw the
 * glyph. computeVertex turns the bitmap rectangle into three normalized texture bands and grows
 * the rectSize bounding box, and assign() copies the four parallel lists into arrays and insets
 * the bounds.
 */
package bhb.media.chaos.caption;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import bhb.media.chaos.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class VertexManager {
    /**
     * Bounding box of all vertex rects added since clear(); assign later stores the line height in
     * its index field.
     */
    public VertexRect rectSize = new VertexRect();
    /**
     * The four lists are parallel: entry k of each belongs to the same character, in the order
     * compute visited them.
     */
    public List<VertexRect> vertexCoordList = new ArrayList<>();
    public List<VertexRect> textTexCoordList = new ArrayList<>();
    public List<VertexRect> shadowTexCoordList = new ArrayList<>();
    public List<VertexRect> outLineTexCoordList = new ArrayList<>();
    /**
     * Array snapshots filled by assign; characters added after that call are not in them until
     * assign runs again.
     */
    public VertexRect[] vertexCoord;
    public VertexRect[] texCoord;
    public VertexRect[] shadowCoord;
    public VertexRect[] outLineCoord;

    /**
     * Receives each character chunk with its bitmap drawing position and the shadow size derived
     * from the bitmap height.
     */
    public interface VertexComputeCallback {
        void drawText(char[] destChars, float x, float y, int shadowValue);
    }

    /**
     * Both rects are scaled by downRatio, and the texture bands come from the shadow rect alone.
     * The three bands differ only vertically: shadow at the rect itself, outline shifted by
     * maxInterval rows, text by twice that, each bottom also gaining one row per band. Example
     * with ratio 1, maxInterval 30, height 90, top 10, bottom 20: shadow 10/90..20/90, outline
     * 40/90..51/90, text 70/90..82/90.
     */
    private void computeVertex(int index, Rect textRect, Rect shadowRect, int textBitmapWidth,
                               int textBitmapHeight, float downRatio, int horizontalSpace, int maxInterval) {

        RectF rectFShadow = new RectF();
        rectFShadow.left = shadowRect.left;
        rectFShadow.bottom = shadowRect.bottom;
        rectFShadow.right = shadowRect.right;
        rectFShadow.top = shadowRect.top;

        rectFShadow.left = rectFShadow.left * downRatio;
        rectFShadow.bottom = rectFShadow.bottom * downRatio;
        rectFShadow.right = rectFShadow.right * downRatio;
        rectFShadow.top = rectFShadow.top * downRatio;

        VertexRect textCoord = new VertexRect();
        textCoord.left = textRect.left;
        textCoord.bottom = textRect.bottom;
        textCoord.right = textRect.right;
        textCoord.top = textRect.top;

        textCoord.left = textCoord.left * downRatio;
        textCoord.bottom = textCoord.bottom * downRatio;
        textCoord.right = textCoord.right * downRatio;
        textCoord.top = textCoord.top * downRatio;
        textCoord.index = index;
        //#字形以及渲染阴影
        VertexRect shadowTexCoord = new VertexRect();
        VertexRect outLineTexCoord = new VertexRect();
        //#带背景的字体
        VertexRect textTexCoord = new VertexRect();
        //#归一化
        float widthRatio = 1.0f / textBitmapWidth;
        float heightRatio = 1.0f / textBitmapHeight;
        //#渲染阴影
        shadowTexCoord.left = rectFShadow.left * widthRatio;
        shadowTexCoord.bottom = rectFShadow.bottom * heightRatio;
        shadowTexCoord.right = rectFShadow.right * widthRatio;
        shadowTexCoord.top = rectFShadow.top * heightRatio;
        //#描边
        outLineTexCoord.left = rectFShadow.left * widthRatio;
        outLineTexCoord.bottom = (rectFShadow.bottom + (1 + maxInterval)) * heightRatio;
        outLineTexCoord.right = rectFShadow.right * widthRatio;
        outLineTexCoord.top = (rectFShadow.top + maxInterval) * heightRatio;
        //#渲染文本
        textTexCoord.left = rectFShadow.left * widthRatio;
        textTexCoord.bottom = (rectFShadow.bottom + (1 + maxInterval) * 2) * heightRatio;
        textTexCoord.right = rectFShadow.right * widthRatio;
        textTexCoord.top = (rectFShadow.top + maxInterval * 2) * heightRatio;
        //#边框
        rectSize.left = Math.min(rectSize.left, textCoord.left);
        rectSize.top = Math.min(rectSize.top, textCoord.top);
        rectSize.right = Math.max(rectSize.right, textCoord.right);
        rectSize.bottom = Math.max(rectSize.bottom, textCoord.bottom);
        // All four lists are appended together so their indices stay aligned.
        vertexCoordList.add(textCoord);
        textTexCoordList.add(textTexCoord);
        shadowTexCoordList.add(shadowTexCoord);
        outLineTexCoordList.add(outLineTexCoord);
    }

    /**
     * Must run after the last compute call of the layout. The bounds are inset on every side: for
     * example, left 10 and right 110 with xOffset 5 become 15 and 105.
     */
    public void assign(float xOffset, float yOffset, int lineHeight, boolean verticalAlign) {

        vertexCoord = new VertexRect[vertexCoordList.size()];
        texCoord = new VertexRect[vertexCoordList.size()];
        shadowCoord = new VertexRect[vertexCoordList.size()];
        outLineCoord = new VertexRect[vertexCoordList.size()];

        vertexCoordList.toArray(vertexCoord);
        textTexCoordList.toArray(texCoord);
        shadowTexCoordList.toArray(shadowCoord);
        outLineTexCoordList.toArray(outLineCoord);

        rectSize.right -= xOffset;
        rectSize.left += xOffset;
        rectSize.top += yOffset;
        rectSize.bottom -= yOffset;
        // The index slot here carries the line height rather than a line index.
        rectSize.index = lineHeight;
    }

    /**
     * Resets the bounds and lists but leaves the arrays from the last assign in place until assign
     * runs again.
     */
    public void clear() {
        rectSize.left = Float.MAX_VALUE;
        rectSize.right = 0;
        rectSize.top = Float.MAX_VALUE;
        rectSize.bottom = 0;
        textTexCoordList.clear();
        vertexCoordList.clear();
        shadowTexCoordList.clear();
        outLineTexCoordList.clear();
    }

    /**
     * Lays out one line by tracking two x positions. charPositionFixX is where the callback draws
     * each glyph into the bitmap, and it feeds the shadow rect, so the texture side.
     * startPointOffsetX places the textRect on screen, so the vertex side. The line index is
     * stored in every quad it adds.
     */
    public void compute(int lineIndex, ChaosTextAttribute attr, String text,
                        Paint paint, float charPositionFixX, float charPositionFixY, final int textBitmapWidth,
                        final int textBitmapHeight, final float downRatio, final float lookUpRatio,
                        int horizontalAlign, int horizontalSpace, VertexComputeCallback callback) {

        Rect textRect, measureRect, shadowRect;
        int strokeWidth = attr.getStrokeWidth();
        //裁边修正和描边
        int flat = (int) Math.ceil(textBitmapHeight * 1.0f / 3.0f);
        int shadowValue = (int) Math.ceil(flat / lookUpRatio);
        char[] tmpTextArr = text.toCharArray();
        char[] tmpChar2Arr;
        // Each chunk returned by breakChar becomes one quad and one draw callback.
        List<char[]> oneLineList = ChaosTextUtil.breakChar(tmpTextArr);

        textRect = new Rect();
        shadowRect = new Rect();
        measureRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), measureRect);
        //#文本测量宽度
        float measuredTextWidth = paint.measureText(text);
        //#MeasureText计算出来的宽度，会小于等于GetTextBounds计算出来的宽度
        charPositionFixX = (float) Math.ceil(measureRect.left) + strokeWidth;

        float startPointOffsetX = computeStartX(downRatio, measuredTextWidth, horizontalAlign);
        float startPointOffsetY;
        int spaceFlag;
        float deltaY;
        //#逐个字渲染
        for (int i = 0, n = oneLineList.size(); i < n; i++) {
            tmpChar2Arr = oneLineList.get(i);
            // measureRect is overwritten for each chunk; its right edge later drives both
            // advances.
            paint.getTextBounds(tmpChar2Arr, 0, tmpChar2Arr.length, measureRect);
            //#阴影
            shadowRect.set(measureRect);
            // Clamping a negative left bound keeps the texture rect from starting before the
            // glyph's draw position.
            shadowRect.left = Math.max(0, shadowRect.left);
            //#不与阴影限制区域一起计算
            textRect.set(measureRect);
            //#初始Y位置
            startPointOffsetY = charPositionFixY - strokeWidth;
            //#阴影
            shadowRect.top = (int) (shadowRect.top + startPointOffsetY);
            // The shadow rect is widened by the stroke on both sides and placed at the bitmap
            // drawing position, not the screen position.
            shadowRect.left = (int) (charPositionFixX - strokeWidth + shadowRect.left);
            shadowRect.right = (int) (charPositionFixX + strokeWidth + shadowRect.right);
            shadowRect.bottom = (int) (shadowRect.bottom + (charPositionFixY + strokeWidth));

            deltaY = horizontalAlign <= 2 ? (lineIndex + 1) * 15 : 0;

            // Word spacing applies only for alignments above 2. Alignment 3 adds horizontalSpace
            // before every character and never removes it, so character k is shifted by (k+1)
            // times the spacing.
            if (horizontalAlign > 2) {
                if (horizontalAlign == 3) { // left align start_x
                    startPointOffsetX += horizontalSpace;
                } else if (horizontalAlign == 5) { // right align start_x
                    // Pulls this character left by the spacing times the number of characters
                    // after it; the step after the advance adds it back, so only this character
                    // moves. With 3 characters and spacing 4 the shifts are 8, 4 and 0.
                    startPointOffsetX -= horizontalSpace * (oneLineList.size() - i - 1);
                } else { // center align
                    // Characters before the middle are pulled left and restored after the advance.
                    // Characters after the middle push every later character right by an amount
                    // from MathUtils.smoothStep, which is never undone.
                    float centerChar = (oneLineList.size() - 1) * 0.5f;
                    if (i < centerChar) {
                        startPointOffsetX -= horizontalSpace * (centerChar - i);
                    } else if (i > centerChar) {
                        startPointOffsetX += horizontalSpace *
                                MathUtils.smoothStep(0, 1, i - centerChar);
                    }
                }
            }
            // Space characters widen their quad's right edge and their advance by 10 units.
            spaceFlag = Character.isSpaceChar(tmpChar2Arr[0]) ? 10 : 0;
            // The screen rect takes the lifted y and the aligned x, widened by the stroke on each
            // side.
            textRect.top = (int) (startPointOffsetY - deltaY + textRect.top);
            textRect.bottom = (int) ((charPositionFixY + strokeWidth) - deltaY + textRect.bottom);
            textRect.left = (int) (startPointOffsetX - strokeWidth + textRect.left);
            textRect.right = (int) (startPointOffsetX + strokeWidth + spaceFlag + textRect.right);
            //#计算
            computeVertex(lineIndex, textRect, shadowRect, textBitmapWidth, textBitmapHeight, lookUpRatio, horizontalSpace,
                    flat);
            // Fill style is set before each callback, so the glyph is drawn filled whatever style
            // the paint had before.
            paint.setStyle(Paint.Style.FILL);

            callback.drawText(tmpChar2Arr, charPositionFixX, charPositionFixY, shadowValue);
            // The bitmap position advances by the glyph width plus the stroke on both sides. The
            // screen position advances by the glyph width plus a 3-unit gap plus the space extra.
            charPositionFixX += strokeWidth * 2 + measureRect.right;
            startPointOffsetX += measureRect.right + 3 + spaceFlag;
            // Reverses the per-character pulls made above for right and center alignment, so they
            // do not build up along the line.
            if (horizontalAlign > 2 && horizontalAlign != 3) {
                if (horizontalAlign == 5) {
                    startPointOffsetX += horizontalSpace * (oneLineList.size() - i - 1);
                } else {
                    float centerChar = (oneLineList.size() - 1) * 0.5f;
                    if (i < centerChar) {
                        startPointOffsetX = (centerChar - i) * horizontalSpace + startPointOffsetX;
                    }
                }
            }
        }
    }

    /**
     * Alignment 3 starts at 0, 5 right-aligns, and any other value centers; with width 200 and
     * text 120 these give 0, 80 and 40.
     */
    public float computeStartX(float textBitmapWidth, float textWidth, int horizontalAlign) {

        float startPointOffsetX;
        if (horizontalAlign == 3) {
            startPointOffsetX = 0;
        } else if (horizontalAlign == 5) {
            startPointOffsetX = textBitmapWidth - textWidth;
        } else {
            startPointOffsetX = (textBitmapWidth - textWidth) * 0.5f;
        }
        return startPointOffsetX;
    }
}
