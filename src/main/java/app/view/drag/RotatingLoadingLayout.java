/*
 * Loading indicator for one drag end that shows either a drawn progress ring or a rotating refresh
 * image. In Dragging or Reset state, onProgress redraws an arc into a 25 dp offscreen bitmap,
 * sweeping 1.2 times 360 degrees times progress with alpha rising to full at progress 1, and shows
 * it. onRefreshing swaps to the rotating image and onReset back to the progress image, each only
 * when the drag layout is triggerable. The End mode is measured and reported at a fixed 50 dp
 * along the drag axis.
 */
package app.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.R;
import com.prilanor.android.view.draglib.State;

public class RotatingLoadingLayout extends DragLoadingLayout {
    public ImageView progressImage;
    public RotateImageView refreshImage;
    public Matrix matrix = new Matrix();
    public RectF arcRect;
    public Bitmap bitmap;
    public Paint paint = new Paint();

    public float ringWidth;
    public float radius;
    public Canvas canvas;

    public RotatingLoadingLayout(Context context, Mode mode, Orientation orientation, DragLayout dragLayout) {
        super(context, mode, orientation, dragLayout);
        // The inflated layout and the LinearLayout orientation both follow the given orientation.
        inflate(context,Orientation.VERTICAL == orientation ? R.layout.drag_loading_vertical : R.layout.drag_loading_horizonal, this);
        setOrientation(Orientation.VERTICAL == orientation ? VERTICAL : HORIZONTAL);
        refreshImage = findViewById(R.id.drag_refresh_image);
        progressImage = findViewById(R.id.drag_progress_image);
        setLoadingDrawable(getResources().getDrawable(R.mipmap.darg_loading_red));
        progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressImage.setImageMatrix(matrix);
        // The bitmap, canvas and paint are built once and reused by every progress update.
        bitmap = Bitmap.createBitmap(ViewUtils2.dpToPx(getContext(), 25f), ViewUtils2.dpToPx(getContext(), 25f), Bitmap.Config.ARGB_8888);
        ringWidth = ViewUtils2.dpToPx(getContext(), 6f);
        // The radius is half the bitmap side, so (radius, radius) is the bitmap's center.
        radius = ViewUtils2.dpToPx(getContext(), 25f) / 2f;
        canvas = new Canvas(bitmap);
        // The arc's bounds are a square of side twice ringWidth centered in the bitmap; at density
        // 2 the bitmap is 50 px, radius 25 and ringWidth 12, giving bounds from 13 to 37 on both
        // axes.
        arcRect = new RectF(radius - ringWidth, radius - ringWidth, radius + ringWidth, radius + ringWidth);
        setRoundColor(0xFFFF3A46);
        paint.setStrokeWidth(ViewUtils2.dpToPx(getContext(), 3f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Layouts that aren't triggerable start with both images hidden.
        if (!dragLayout.isTriggerable()) hideImages();
    }

    @Override
    public void onRefreshing(Mode mode) {
        super.onRefreshing(mode);
        hideImages();
        if (dragLayout.isTriggerable()) refreshImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset(Mode mode) {
        super.onReset(mode);
        hideImages();
        if (dragLayout.isTriggerable()) progressImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(float progress, Mode mode) {
        super.onProgress(progress, mode);
        if (State.Dragging == dragLayout.getState() || State.Reset==dragLayout.getState()) {
            hideImages();
            float angle = 360f * progress;
            // The bitmap is cleared fully before each draw, so a shorter arc leaves no trace of a
            // longer one.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Progress 0.5 gives alpha 127 and a sweep of 216 degrees; progress 1 gives 255 and
            // 432 degrees, a full ring.
            paint.setAlpha((int) ((progress < 1 ? progress : 1) * 255));
            // Canvas measures angle 0 at three o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(arcRect, 0, angle * 1.2f, false, paint);
            progressImage.setImageBitmap(bitmap);
            progressImage.setVisibility(View.VISIBLE);
        }
    }

    public void hideImages() {
        refreshImage.setVisibility(View.INVISIBLE);
        progressImage.setVisibility(View.INVISIBLE);
    }

    @Override
   public int getViewSize() {
        int defSize = ViewUtils2.dpToPx(getContext(), 50f);
        // End reports 50 dp, matching the exact spec onMeasure gives it; other modes use the
        // measured size.
        return !getMode().equals(Mode.End) ? super.getViewSize() : defSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For End the drag axis, chosen by the drag layout's default orientation, gets an exact 50
        // dp spec; other modes keep the parent's spec.
        int specSize50Dp = View.MeasureSpec.makeMeasureSpec(ViewUtils2.dpToPx(getContext(), 50f), View.MeasureSpec.EXACTLY);
        if (Orientation.VERTICAL == dragLayout.getDefaultOrientation()){
            super.onMeasure(widthMeasureSpec, getMode().equals(Mode.End) ? specSize50Dp : heightMeasureSpec);
        }else {
            super.onMeasure(getMode().equals(Mode.End) ? specSize50Dp : widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setLoadingDrawable(@Nullable Drawable imageDrawable) {
        // A null drawable falls back to the bundled darg_loading_red resource.
        if (imageDrawable != null) {
            refreshImage.setImageDrawable(imageDrawable);
        }else{
            refreshImage.setImageDrawable(getResources().getDrawable(R.mipmap.darg_loading_red));
        }
    }

    /**
     * Sets the arc color; the constructor sets the starting color, and later calls affect only
     * later progress draws.
     */
    public void setRoundColor(@ColorInt int color) {
        paint.setColor(color);
    }
}
