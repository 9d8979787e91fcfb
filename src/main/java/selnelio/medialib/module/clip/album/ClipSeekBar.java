/*
 * A trim bar that tiles video thumbnails under a range renderer and a progress cursor. The first
 * qualifying onMeasure sizes the inner strip and clip path. It then derives a time factor, lays
 * out clipRenderer from the durations and ClipConfig minimum, starts thumbLoader with this view as
 * listener and posts a SeekBarInitTask after 500. onBitmap appends frames and redraws. onDraw
 * draws the thumbnails, the renderer, then the cursor. Touches go to the renderer unless the base
 * view is scrolling. clipRenderer, thumbConfig and thumbLoader must be assigned before the first
 * measure; the measure setup also needs clipConfig.
 */
package selnelio.medialib.module.clip.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import selnelio.medialib.module.clip.ClipConfig;

import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.ui.effect.ViewUtils2;

import app.media.forward.PlaceholderBitmapCache;
import app.media.ui.seek.BaseRangeSeekBar;
import app.clip.control.ProgressIndicator;
import app.clip.control.SeekBarInitTask;

import java.util.Vector;

/**
 * Description : 剪裁的缩略图SeekBar
 *
 */
public final class ClipSeekBar extends SeekBarView implements BitmapListener {

    public ClipConfig clipConfig;

    public BaseRangeSeekBar clipRenderer;

    public float innerHeight;

    public int totalDuration;
    public int selectedDuration;
    public int minSelectDuration;
    public int maxSelectDuration;

    public  ThumbReader thumbLoader;
    public  ThumbConfig thumbConfig;
    public  ProgressIndicator cursor;

    /**
     * The vertical inset is height divided by this value on each side: a 110 px view gets a 10 px
     * inset and a 90 px innerHeight.
     */
    public float paddingDivisor = 11f;       // 剪裁框的padding除以比列

    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();
    public Vector<Bitmap> thumbs = new Vector<>();
    public Paint bitmapPaint = new Paint();

    public final Path clipPath = new Path();

    @Override
    public void onBitmap(@Nullable Bitmap bitmap) {
        // onDraw treats a frame's position in thumbs as its slot index, so frames fill slots in
        // arrival order.
        thumbs.add(bitmap);
        invalidate();
    }

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        cursor = new ProgressIndicator(context);
        enabled = false;
        setScrollMode(true);
        setFlingScroll(false);
        setOriginOffset(0);
    }

    public int getAvailableWidth() {
        // Removes one handle width per side: 1080 wide with 40 px handles leaves 1000.
        return (int) (getMeasuredWidth() - clipRenderer.handleWidth * 2);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || clipRenderer == null)
            return;

        // Width per thumbnail slot, for example 1000 / 10 = 100.
        float width = getAvailableWidth() * 1.0f / thumbConfig.getCount();

        float top = getMeasuredHeight() / paddingDivisor;

        int saved = canvas.save();

        canvas.translate(clipRenderer.handleWidth, top);
        canvas.clipPath(clipPath);

        dstRect.set(0, 0, width, innerHeight);

        for (int i = 0; i < thumbConfig.getCount(); ++i) {
            // Slots whose frame has not arrived show a placeholder, so the strip keeps its full
            // width while loading.
            Bitmap frame = i < thumbs.size() ? thumbs.get(i) : PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");
            srcRect.set(0, 0, frame.getWidth(), frame.getHeight());
            dstRect.offsetTo(i * width + getOffset() + getOrigin(), 0);
            // The last slot is stretched to the end of the available width, so rounding gaps are
            // absorbed on the right.
            if (i == thumbConfig.getCount() - 1) dstRect.right = getAvailableWidth() + getOffset() + getOrigin();
            canvas.drawBitmap(frame, srcRect, dstRect, bitmapPaint);
        }

        // Restored before the renderer draws so its handles are not cut by the thumbnail clip
        // path.
        canvas.restoreToCount(saved);

        clipRenderer.draw(canvas);

        // 按进度绘制游标
        canvas.save();
        canvas.translate(cursor.edgeOffset, 0);
        // Cursor x is edgeOffset plus (viewWidth - 2*edgeOffset - barWidth/2) * progress; with
        // 1080, 40 and a 2 px bar, progress 0.5 lands at 40 + 499.5.
        canvas.translate((cursor.viewWidth - cursor.edgeOffset * 2 - cursor.bounds.width() / 2f) * cursor.progress, 0);
        if (cursor.visible) {
            canvas.drawRect(cursor.bounds, cursor.paint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode() || clipRenderer == null)
            return;

        // innerHeight is still 0 only before the first pass, so this setup runs once, and only for
        // heights from 1 to 499.
        if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0) {
            if (innerHeight == 0) {
                float left = getMeasuredHeight() / paddingDivisor;
                innerHeight = getMeasuredHeight() - left * 2;
                clipRenderer.onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), Math.round(left), Math.round(left));
                cursor.viewWidth = getMeasuredWidth();
                cursor.edgeOffset = Math.round(clipRenderer.handleWidth);
                cursor.bounds.set(0, 0, ViewUtils2.dpToPx(cursor.appContext, 1), getMeasuredHeight());

                clipPath.reset();
                clipPath.moveTo(clipRenderer.handleWidth, 0);
                // 截取指定宽度高度的缩略图窗口
                clipPath.addRoundRect(new RectF(0, 0, getContentLength(), innerHeight), 5, 5, Path.Direction.CW);

                // 计算和设置操作框的基本参数
                if (clipConfig != null) {
                    ThumbConfig thumbConfig = this.thumbConfig;
                    MetaData metaData = thumbConfig.getMetaData();
                    // Width of one thumbnail at the video aspect ratio and the inner height.
                    float innerWidth = innerHeight * metaData.ratio;
                    float contentHalfLength = (getMeasuredWidth() - clipRenderer.handleWidth * 2);

                    float timeFactor = contentHalfLength / innerWidth;
                    // contentLength / innerWidth is how many thumbnails fit, and duration divided
                    // by that is the duration per thumbnail: 1000 / 50.6 ≈ 19.8 fits, so 60000
                    // gives ≈ 3036. Durations are then divided by the value read back from
                    // thumbConfig to get pixels.
                    timeFactor = metaData.duration / timeFactor;
                    thumbConfig.update(timeFactor, innerWidth, innerHeight, 0);
                    timeFactor = thumbConfig.getTimeFactor();

                    // The initial selection length is the smallest of selected, total and maximum
                    // durations; a minDuration of -1 is passed on as -1 instead of being
                    // converted.
                    clipRenderer.updateLayout(getOrigin(), contentHalfLength,
                            0, DataKits.min(selectedDuration, totalDuration, maxSelectDuration) / timeFactor,
                            -1 != clipConfig.minDuration() ? clipConfig.speedMinDuration() / timeFactor : -1,
                            totalDuration / timeFactor);
                    clipRenderer.setSelection(minSelectDuration / timeFactor, maxSelectDuration / timeFactor,
                            true, true);

                    // Loading starts only when the config is valid and nothing has loaded, so a
                    // later measure cannot start a second load.
                    if (thumbConfig.valid() && thumbs.isEmpty()) {
                        thumbs.ensureCapacity(thumbConfig.getCount());
                        thumbLoader.start(this);
                        postDelayed(new SeekBarInitTask(this, metaData), 500);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode() || clipRenderer == null)
            return true;
        // While the base view is not scrolling, the renderer sees the touch first; if it consumes
        // it, the base view skips the event and enabled is cleared. The method always returns true
        // so the view keeps receiving the rest of the gesture.
        if (!isScrolling() && clipRenderer.onTouch(event)) {
            this.enabled = false;
        } else {
            super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }
}
