/*
 * Rasterises one mask layer at a time as filled white on a cleared bitmap. createBitmapBySize must
 * run first to allocate the bitmap and bind the canvas; setPadding and setRadius set the inset and
 * rounding for later draws. drawMaskPath builds the outline one of three ways: straight edges with
 * a corner effect for rectangles, cubic segments when the radius is 0, rounded arcs otherwise. It
 * then stores inner scale factors and a shrunken copy of the outline in the layer and draws the
 * outline. getBitmap returns the same bitmap, so each draw overwrites the last.
 */
package selnelio.venus.vision.jigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Pointf;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

import java.util.List;

public class MaskMaker {
    private static final int MASK_WHITE = 0xFFFFFFFF;
    private Paint paint;
    private Canvas canvas;

    private Bitmap bitmap;
    /**
     * Fraction of half the layer's shorter side used as corner radius; 0 selects plain cubic
     * outlines.
     */
    private float radiusByCorner;
    private boolean isCanScale = true;
    private float paddingSide = 0;
    /**
     * Fraction of the arc's tangent distance at which each Bezier handle is placed.
     */
    private float radiusRatio = 0.45f;
    /**
     * Reused across draws and reset before each, because postScale and postTranslate accumulate.
     */
    private Matrix matrix;

    public MaskMaker() {
        this.radiusByCorner = 0;
        this.canvas = new Canvas();
        this.paint = new Paint();
        this.paint.setColor(MASK_WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    /**
     * Scales about the anchor by 1 minus three quarters of the padding over the canvas size, e.g.
     * padding 20 on an 800 wide canvas gives 1 - 15/800 = 0.98125, then shifts by twice the scale
     * loss times the middle's offset from the anchor.
     */
    private void computeCoverPath(Path path, MaskModel.MaskLayer maskLayer) {
        float scaleX = 1 - (paddingSide * 0.75f) / canvas.getWidth();
        float scaleY = 1 - (paddingSide * 0.75f) / canvas.getHeight();
        Pointf anchor = maskLayer.getAnchor();
        float px = maskLayer.getMiddle().x;
        float py = maskLayer.getMiddle().y;
        matrix.postScale(scaleX, scaleY, anchor.x, anchor.y);
        float offsetX = ((1 - scaleX) * (px - anchor.x)) * 2;
        float offsetY = ((1 - scaleY) * (py - anchor.y)) * 2;
        matrix.postTranslate(offsetX, offsetY);
        // The transformed copy is written into maskLayer.path; the path passed in stays unchanged
        // and is what drawMaskPath draws.
        path.transform(matrix, maskLayer.path);
    }

    /**
     * E.g. padding 20 on a layer 400 wide gives scale.x 0.95; a zero-sized layer gives a
     * non-finite scale.
     */
    private void computeInner(MaskModel.MaskLayer maskLayer) {
        float scaleX = 1 - (paddingSide / (maskLayer.size.width));
        float scaleY = 1 - (paddingSide / maskLayer.size.height);
        maskLayer.scale.x = scaleX;
        maskLayer.scale.y = scaleY;
    }


    /**
     * Rounds one vertex: it and its two neighbours, indexed through MaskTemplate, are pushed by
     * half the padding along each MaskPath's scale direction. The edge vectors to the neighbours
     * are cut to the length getSideLine gives for half their angle and the radius. Their ends
     * become the arc's start and end, with handles at radiusRatio of that length.
     */
    private void drawArcPath(Path path, List<MaskModel.MaskPath> maskPathList, int index, Pointf origin, int radius, float padding) {
        int prevIndex = MaskTemplate.getPrevIndex(index, maskPathList.size());
        int nextIndex = MaskTemplate.getNextIndex(index, maskPathList.size());
        MaskModel.MaskPath maskPath_cur = maskPathList.get(index);
        float cur_scale_x = (maskPath_cur.scaleX * padding) / 2f;
        float cur_scale_y = (maskPath_cur.scaleY * padding) / 2f;
        MaskModel.MaskPath maskPath_prev = maskPathList.get(prevIndex);
        float prev_scale_x = (maskPath_prev.scaleX * padding) / 2f;
        float prev_scale_y = (maskPath_prev.scaleY * padding) / 2f;
        MaskModel.MaskPath maskPath_next = maskPathList.get(nextIndex);
        float next_scale_x = (maskPath_next.scaleX * padding) / 2f;
        float next_scale_y = (maskPath_next.scaleY * padding) / 2f;

        Pointf index_point = new Pointf(maskPath_cur.pointfs.get(0).x + cur_scale_x, maskPath_cur.pointfs.get(0).y + cur_scale_y);
        Pointf pre_point = new Pointf(maskPath_prev.pointfs.get(0).x + prev_scale_x, maskPath_prev.pointfs.get(0).y + prev_scale_y);
        Pointf next_point = new Pointf(maskPath_next.pointfs.get(0).x + next_scale_x, maskPath_next.pointfs.get(0).y + next_scale_y);
        Vec2f vec2fPre_Index = new Vec2f(pre_point.x - index_point.x, pre_point.y - index_point.y);
        Vec2f vec2fNext_Index = new Vec2f(next_point.x - index_point.x, next_point.y - index_point.y);
        double degree = MaskTemplate.getAngle2(vec2fNext_Index, vec2fPre_Index);
        double sideLine = MaskTemplate.getSideLine(degree / 2, radius);
        double temp_p_index = MaskTemplate.getNormOfVector(vec2fPre_Index);
        double temp_n_index = MaskTemplate.getNormOfVector(vec2fNext_Index);
        double p_scale = sideLine / temp_p_index;
        double n_scale = sideLine / temp_n_index;
        Vec2f temp_prev = new Vec2f(vec2fPre_Index.x * p_scale, vec2fPre_Index.y * p_scale);
        Vec2f temp_next = new Vec2f(vec2fNext_Index.x * n_scale, vec2fNext_Index.y * n_scale);
        Pointf pivot_temp_prev = new Pointf((float) (index_point.x + temp_prev.x), (float) (index_point.y + temp_prev.y));
        Pointf pivot_temp_next = new Pointf((float) (index_point.x + temp_next.x), (float) (index_point.y + temp_next.y));
        Pointf pivot_prev_handle = new Pointf(index_point.x + temp_prev.x * radiusRatio, index_point.y + temp_prev.y * radiusRatio);
        Pointf pivot_next_handle = new Pointf(index_point.x + temp_next.x * radiusRatio, index_point.y + temp_next.y * radiusRatio);
        // Vertex 0 moves to its arc start and draws its arc. Each later vertex draws a straight cubic, with all
        // control points equal, to its arc start and then the arc itself.
        if (index == 0) {
            path.moveTo(pivot_temp_prev.x + origin.x, pivot_temp_prev.y + origin.y);
            path.cubicTo(pivot_prev_handle.x + origin.x, pivot_prev_handle.y + origin.y, pivot_next_handle.x + origin.x, pivot_next_handle.y + origin.y, origin.x + pivot_temp_next.x, pivot_temp_next.y + origin.y);
        } else {
            path.cubicTo(pivot_temp_prev.x + origin.x, pivot_temp_prev.y + (origin.y), pivot_temp_prev.x + (origin.x), pivot_temp_prev.y + origin.y, pivot_temp_prev.x + origin.x, pivot_temp_prev.y + origin.y);
            path.cubicTo(pivot_prev_handle.x + origin.x, pivot_prev_handle.y + origin.y, pivot_next_handle.x + origin.x, pivot_next_handle.y + origin.y, origin.x + pivot_temp_next.x, pivot_temp_next.y + origin.y);
        }

    }

    /**
     * Each MaskPath stores its end point first and its two control points next, so entries after
     * the first need three points; every point is offset by origin and half the padding along the
     * path's scale direction.
     */
    private void drawPath(Path path, MaskModel.MaskPath maskPath, int index, Pointf origin, float padding) {
        List<Pointf> pointfs = maskPath.pointfs;
        float scale_x = (maskPath.scaleX * padding) / 2f;
        float scale_y = (maskPath.scaleY * padding) / 2f;
        if (index == 0) {
            path.moveTo(pointfs.get(0).x + origin.x + scale_x, pointfs.get(0).y + origin.y + scale_y);
        } else {
            Pointf lastPoint = pointfs.get(0);
            Pointf nextPoint = pointfs.get(1);
            Pointf endPoint = pointfs.get(2);

            path.cubicTo(nextPoint.x + origin.x + scale_x, nextPoint.y + origin.y + scale_y, endPoint.x + origin.x + scale_x, endPoint.y + origin.y + scale_y, lastPoint.x + origin.x + scale_x, lastPoint.y + origin.y + scale_y);
        }
    }

    private void drawPoint(Path path, Pointf point, int index) {
        drawRectPath(path, point, index);
    }

    private void drawRectPath(Path path, Pointf referencePoint, int index) {
        if (index == 0) {
            path.moveTo(referencePoint.x, referencePoint.y);
        } else {
            path.lineTo(referencePoint.x, referencePoint.y);
        }
    }

    /**
     * With scale 1 the size is unchanged, though the result is written back into the caller's
     * Size2i.
     */
    public void createBitmapBySize(Size2i size) {
        int scale = 1;
        size.width = size.width / scale;
        size.height = size.height / scale;
        bitmap = Hand.createBinaryBitmap(size);
        canvas.setBitmap(bitmap);
    }

    public void drawMaskPath(MaskModel.MaskLayer maskLayer) {
        // Clearing to 0 leaves everything outside the new outline fully transparent.
        this.bitmap.eraseColor(0);
        Path path = new Path();
        this.paint.setStrokeWidth(10);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(MASK_WHITE);
        //corner radius in pixels, scaled from the shorter side
        int roundPx = (int) (maskLayer.minSide / 2.05 * radiusByCorner);

        // Rectangles use only the first MaskPath's points: each is moved by referencePoint, pushed
        // half the padding along getOrientation's vector, joined by lines and rounded by roundPx,
        // e.g. minSide 410 and radius 0.5 give 410 / 2.05 * 0.5 = 100.
        if (maskLayer.isRect) {
            for (int i = 0; i < maskLayer.maskPath.get(0).pointfs.size(); i++) {
                Pointf point = maskLayer.maskPath.get(0).pointfs.get(i);
                Pointf innerPoint = new Pointf(point.x + maskLayer.referencePoint.x, point.y + maskLayer.referencePoint.y);
                Vec2f vec2f = MaskTemplate.getOrientation(point, maskLayer.referencePoint, maskLayer.getMiddle());
                innerPoint.x = innerPoint.x + (vec2f.x * paddingSide) / 2;
                innerPoint.y = innerPoint.y + (vec2f.y * paddingSide) / 2;
                drawPoint(path, innerPoint, i);
            }
            path.close();
            CornerPathEffect effect = new CornerPathEffect(roundPx);
            paint.setPathEffect(effect);

        } else if (radiusByCorner == 0) {
            drawPath(path, maskLayer.maskPath.get(0), 0, maskLayer.referencePoint, paddingSide);
            for (int i = 1; i < maskLayer.maskPath.size(); i++) {
                drawPath(path, maskLayer.maskPath.get(i), i, maskLayer.referencePoint, paddingSide);
            }
            path.close();
        } else {
            // The index 0 call opens the contour with moveTo and each later call extends it, so
            // maskPath order sets the outline.
            drawArcPath(path, maskLayer.maskPath, 0, maskLayer.referencePoint, roundPx, paddingSide);
            for (int i = 1; i < maskLayer.maskPath.size(); i++) {
                drawArcPath(path, maskLayer.maskPath, i, maskLayer.referencePoint, roundPx, paddingSide);
            }
            path.close();
        }
        // Without this reset the previous layer's scale and shift would compound into this one.
        this.matrix.reset();
        //compute geometric info
        computeInner(maskLayer);
        computeCoverPath(path, maskLayer);
        this.canvas.drawPath(path, this.paint);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setPadding(float padding) {
        this.paddingSide = padding;
    }

    public void setRadius(float radius) {
        this.radiusByCorner = radius;
    }


}
