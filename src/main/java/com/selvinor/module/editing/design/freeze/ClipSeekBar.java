/*
 * Draws a horizontally scrolling strip of video thumbnails with a RoundBorderView overlay on top,
 * and shares touch input between the strip and the overlay. When the size changes, onMeasure
 * rebuilds the rounded clip path, resizes the thumbnail config and sets the scroll length and
 * limit. On its first valid pass it also splits the source duration into segments and starts the
 * ThumbReader. Each decoded bitmap arrives through onBitmap and fills the next empty segment.
 * onDraw paints one tile per configured thumbnail and uses a placeholder where no bitmap has
 * arrived yet.
 */
package com.selvinor.module.editing.design.freeze;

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

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import app.editing.freeze.RoundBorderView;
import app.editing.freeze.SeekBarRefreshTask;
import app.media.forward.PlaceholderBitmapCache;
import app.media.thumb.BitmapListener;
import app.media.thumb.ThumbReader;
import app.media.thumb2.ThumbSegment;
import app.text.layout.TextRenderer;
import app.ui.effect.ViewUtils2;

import java.util.Vector;

public final class ClipSeekBar extends SeekBarView implements BitmapListener {

    public Paint paint = TextRenderer.createTextPaint();
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    /**
     * Filled in order by onBitmap; tiles are drawn by index, so the n-th bitmap delivered appears
     * in the n-th tile.
     */
    public Vector<ThumbSegment> thumbSlots = new Vector<ThumbSegment>();

    public final Path clipPath = new Path();
    /**
     * The last size that onMeasure accepted; a rejected size is not stored, so the next measure
     * pass tries again.
     */
    public RectF bounds = new RectF();

    public int clipDuration;
    public int currentTime;

    public int padding;

    /**
     * onDraw uses this and thumbConfig without a null check, so both must be assigned before the
     * first draw outside edit mode; onMeasure skips its work while this is null.
     */
    public RoundBorderView freezeRenderer;

    // 缩略图读取器
    public ThumbReader thumbLoader;

    // 缩略图配置
    public ThumbConfig thumbConfig;

    public ClipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScrollMode(true);
        setFlingScroll(false);
        // The padding is the content origin, and onMeasure subtracts it twice from the width to
        // get the visible track width.
        padding = ViewUtils2.dpToPx(context, 16.0F);
        setOriginOffset(padding);
    }

    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        // Only the first segment still lacking a bitmap is filled; if every segment already has
        // one, the bitmap is dropped, but the view still redraws.
        for (ThumbSegment segment: thumbSlots) {
            if (segment.bitmap == null) {
                segment.bitmap = bitmap;
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) return;

        float width = thumbConfig.getWidth();
        float length = thumbConfig.getCount() * width;

        // When the current time runs past the source duration, the strip is stretched to cover
        // clipDuration, and the same tile count is spread over it with wider tiles.
        if (currentTime > thumbConfig.getMetaData().duration) { // 还不是足够,需要补齐
            length = clipDuration / thumbConfig.getTimeFactor();
            width = length / thumbConfig.getCount();
        }

        setLength(Math.round(length));

        // The fixed 3000 span is divided by the same time factor as the clip length, so the
        // overlay gets both in the units of the strip length.
        freezeRenderer.updateLayout(getOrigin(), getContentLength(), -1, width,
                (int) (3000.0F / thumbConfig.getTimeFactor()),
                clipDuration / thumbConfig.getTimeFactor());

        // 先裁剪
        canvas.clipPath(clipPath);

        Bitmap placeholder = PlaceholderBitmapCache.getBitmap(getContext(), "null-placeholder");

        // 添加缩略图
        for (int index = 0; index < thumbConfig.getCount(); index++) {

            Bitmap bitmap;

            // An index beyond the segment list, or a segment whose bitmap has not arrived, gets
            // the placeholder, so every tile slot is painted.
            if (index < thumbSlots.size()) {
                bitmap = thumbSlots.get(index).bitmap;
            }
            else {
                bitmap = placeholder;
            }

            if (bitmap == null) { // 还未读完
                bitmap = placeholder;
            }

            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dstRect.set(0, 0, (int) width, thumbConfig.getHeight());
            // Tiles sit side by side from offset plus origin; for example, offset 0, origin 48 and
            // width 60 put tile 2 at x = 168.
            dstRect.offsetTo((int) (getOffset() + getOrigin() + index * width), 0);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }

        freezeRenderer.draw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode()) return;

        // 当UI大小已经改变
        if (!bounds.equals(new RectF(0 ,0, getMeasuredWidth(), getMeasuredHeight()))) {

            // A height of 500 or more, a height of zero or less, or a missing overlay returns
            // before bounds is updated.
            if (getMeasuredHeight() >= 500 || getMeasuredHeight() <= 0 || freezeRenderer == null) return;

            bounds.set(0 ,0, getMeasuredWidth(), getMeasuredHeight());
            freezeRenderer.onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), 0, 0);

            // 裁剪区
            clipPath.reset();
            clipPath.addRoundRect(bounds, ViewUtils2.dpToPx(getContext(), 2.0F), ViewUtils2.dpToPx(getContext(), 2.0F), Path.Direction.CW);
            clipPath.close();

            // 把缩略图改正一下
            float height = getMeasuredHeight() * 0.5F;
            // The first argument divides currentTime by how many half-height tiles fit between the
            // paddings: width 1080, padding 48 and height 120 give 984 / 60 = 16.4, so currentTime
            // 8200 becomes 500.
            thumbConfig.update(currentTime / ((getMeasuredWidth() - 2 * padding) / height), height, getMeasuredHeight(), 0);
            thumbLoader.thumbConfig = thumbConfig;

            float timeFactor = thumbConfig.getTimeFactor();
            setLength(Math.round(clipDuration / timeFactor));
            setOffsetLimit(getMeasuredWidth() - 2 * padding);

            freezeRenderer.updateLayout(getOrigin(), getContentLength(), -1, height,
                    Math.round(3000.0F / timeFactor),
                    clipDuration / timeFactor);

            // Segments are built and loading starts only once; an invalid config or an existing
            // segment list stops here, after the layout has been refreshed.
            if (!thumbConfig.valid() || !thumbSlots.isEmpty()) {
                return;
            }

            thumbLoader.start(this);

            int total = thumbConfig.getMetaData().duration;
            int start = 50, interval = thumbConfig.getInterval();

            // 分段
            while (true) {
                // Segments start at 50 and step by the interval, and the last one always spans a
                // full interval past its start; for example, total 1000 and interval 300 give
                // [50,350], [350,650], [650,950] and [950,1250].
                if (start + interval < total) {
                    thumbSlots.add(new ThumbSegment(start, start + interval));
                    start += interval;
                }
                else {
                    thumbSlots.add(new ThumbSegment(start, start + interval));
                    break;
                }
            }

            postDelayed(new SeekBarRefreshTask(this, 50, total, thumbConfig.getInterval()), 300);

            // 更新
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode()) return true;

        if (freezeRenderer == null) {
            return true;
        }

        // The overlay gets the event first unless the bar is scrolling; the bar handles the event
        // when it is scrolling or when the overlay declines it, and the event is always reported
        // as consumed.
        if (isScrolling() || !freezeRenderer.onTouch(event)) {
            super.onTouchEvent(event);
        }

        return true;
    }
}
