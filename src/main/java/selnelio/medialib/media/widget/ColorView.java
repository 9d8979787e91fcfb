/*
 * Circular colour swatch drawn over the image. Measurement forces a square from the width. onDraw
 * paints a filled circle when the view is unselected, and a ring with a centre dot when it is
 * selected. Both use the colour set by setPaintColor.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.ui.effect.ViewUtils2;

public class ColorView extends AppCompatImageView {
    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        normalPaint = paint;

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        // 3 dp stroke; the selected ring's radius shrinks by half of this width.
        paint2.setStrokeWidth(ViewUtils2.dpToPx(getContext(), 3.0F));
        paint2.setColor(Color.WHITE);
        strokePaint = paint2;
    }

    public int size;
    public Paint normalPaint;
    public Paint strokePaint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius;
        if (isSelected()) {
            // Inset by half the stroke because a stroke is centred on its path; e.g. size 90 px
            // with a 9 px stroke gives radius 40.5, so the ring's outer edge lands at 45.
            radius = (size / 2f) - (strokePaint.getStrokeWidth() / 2f);
        } else {
            radius = size / 2f;
        }

        // Integer division shifts the centre for odd sizes; e.g. size 91 gives centre 45.
        canvas.drawCircle(size / 2, size / 2, radius, isSelected() ? strokePaint : normalPaint);

        if (isSelected()) {
            // Inner dot of radius size/4, e.g. 22 for size 90, drawn with the fill paint inside
            // the ring.
            canvas.drawCircle(size / 2, size / 2, size / 4, normalPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view is square and size fits both
        // axes.
        size = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Both paints change, so the swatch keeps one colour in either selection state; invalidate
     * then redraws it.
     */
    public void setPaintColor(int color) {
        //内容颜色
        normalPaint.setColor(color);
        //边框颜色
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
