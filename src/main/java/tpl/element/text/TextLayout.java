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

    /**
     * The shadow is cleared before being set so no earlier shadow layer stays on the reset paint.
     */
    public TextLayout(@NonNull Context context, @NonNull CharSequence text, @NonNull TextStyle style) {
        this.context = context;
        this.text = text;
        this.style = style;
        this.textPaint = new TextPaint();
        this.paint = new Paint();
        AppUtils.resetPaint(textPaint);
        style.applyTo(textPaint);
        ShadowStyle shadow = style.shadow;
        if (shadow != null) {
            textPaint.clearShadowLayer();
            textPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        }
        // Any layoutType other than 0 or 1 leaves textLine null, and every draw method then does
        // nothing.
        switch (style.layoutType) {
            case 0:
                textLine = AppUtils.layoutMultiLineText(context, text, style, textPaint);
                break;
            case 1:
                textLine = AppUtils.layoutVerticalText(context, text, style, textPaint);
                break;
        }
    }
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
        if (stroke == null) {
            return;
        }

        // Created once at style size and reused; style.width and style.height must be positive or
        // createBitmap throws.
        if (bitmap == null) {
            Rect rect = new Rect();
            rect.set(0, 0, style.width, style.height);
            bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        }

        // 绘制描边
        Canvas canvas0 = bindCanvas(bitmap);
        AppUtils.resetPaint(paint);
        style.applyTo(paint);
        // Line height overrides style.textSize set by applyTo, matching what drawLayout uses.
        paint.setTextSize(textLine.lineHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.width);
        paint.setColor(stroke.color);
        paint.setStrokeCap(stroke.rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setStrokeJoin(stroke.rounded ? Paint.Join.ROUND : Paint.Join.MITER);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textLine.draw(canvas0, paint);

        // 仅保留描边
        AppUtils.resetPaint(paint);
        style.applyTo(paint);
        paint.setTextSize(textLine.lineHeight);
        paint.setStyle(Paint.Style.FILL);
        // DST_OUT only uses the source alpha, so the gradient is switched off to keep drawLayout
        // from installing a shader on this pass.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        TextGradient gradient = style.gradient;
        if (gradient != null) gradient.enabled = false;
        // Passing false skips resetPaint, so the DST_OUT xfermode stays on the paint for the cut.
        drawLayout(canvas0, paint, false);
        if (gradient != null) gradient.enabled = true;
        // Cleared so the bitmap composites with normal source-over.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, new Matrix(), paint);
    }

    public void drawLayout(@NonNull Canvas canvas, @NonNull TextPaint paint, boolean reset) {
        if (textLine == null) {
            return;
        }

        if (reset) {
            AppUtils.resetPaint(paint);
        }
        this.style.applyTo(paint);

        paint.setTextSize(this.textLine.lineHeight);
        // No shader is set when the gradient is absent or disabled.
        TextGradient gradient = this.style.gradient;
        if (gradient != null && gradient.enabled) {
            Shader shader = null;
            if (gradient.linear) {
                PointF startPoint = gradient.startPoint;
                PointF endPoint = gradient.endPoint;
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradient.startColor, gradient.endColor, Shader.TileMode.MIRROR);
            } else {
                PointF startPoint = gradient.startPoint;
                PointF endPoint = gradient.endPoint;
                // Radius is the distance between the points: (0,0) to (30,40) gives 50. Equal
                // points give 0, which RadialGradient rejects.
                float r = (float) Math.abs(Math.sqrt(Math.pow(startPoint.x - endPoint.x, 2) + Math.pow(startPoint.y - endPoint.y, 2)));
                shader = new RadialGradient(startPoint.x, startPoint.y, r, gradient.startColor, gradient.endColor, Shader.TileMode.MIRROR);
            }
            paint.setShader(shader);
        }

        textLine.draw(canvas, paint);
    }

    /**
     * Always reports the style box, not the extent of the laid-out text.
     */
    public void measure(@NonNull Rect bounds) {
        bounds.set(0, 0, style.width, style.height);
    }

    public final Canvas bindCanvas(@NonNull Bitmap bitmap) {
        if (this.bitmapCanvas == null) {
            this.bitmapCanvas = new Canvas();
        }
        // Resets to identity and erases to transparent so nothing from a previous draw leaks into
        // this one.
        this.bitmapCanvas.setMatrix(null);
        this.bitmapCanvas.setBitmap(bitmap);
        bitmap.eraseColor(0);
        return this.bitmapCanvas;
    }

    /**
     * Appends without clearing the list; each rect is copied so callers cannot move the glyph's
     * own rect.
     */
    public void collectCharBounds(@NonNull List<CharBounds> list) {
        TextLine textLine = this.textLine;
        if (textLine == null) {
            return;
        }
        for (GlyphDrawer glyph : textLine.glyphs) {
            int index = glyph.index;
            Rect rect = glyph.rect;
            list.add(new CharBounds(new Rect(rect), index));
        }
    }
}
