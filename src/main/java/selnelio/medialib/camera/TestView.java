/*
 * Draws one red, anti-aliased, stroke-only rectangle over the view. setRect stores the Rect by
 * reference and schedules a redraw, so a caller that mutates that Rect later sees the change on
 * the next draw.
 */
package selnelio.medialib.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class TestView extends View {

    public Rect rect;
    public Paint paint;

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * postInvalidate can be called from any thread. Passing null makes onDraw skip the outline
     * from the next frame on.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
        postInvalidate();
    }
}
