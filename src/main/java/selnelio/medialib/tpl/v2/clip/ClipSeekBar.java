/*
 * Scrolling strip that draws video thumbnails under a selection frame, and lets the user drag the
 * frame or its handles to choose a clip range. onMeasure builds the thumbnail config from the view
 * height and the target duration, hands it to bitmapLoader and starts loading. Each loaded frame
 * arrives through onThumbnailLoaded and triggers a redraw. onDraw recomputes the strip length and
 * the selector layout on every pass, then paints the thumbnails and the frame. onTouchEvent edits
 * the RangeSelector's start and width directly and reports each step to the ClipSeekController
 * callback; when no drag is active it falls back to the base class's scrolling. thumbConfig and
 * rangeSelector must be set before the first draw.
 */
package selnelio.medialib.tpl.v2.clip;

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

import java.util.Vector;

import com.prilanor.android.utils.DensityUtils;
import core.app.base.media.thumb.ClipSeekHelper;
import core.app.base.media.thumb.ThumbnailListener;
import kit.android.media.tpl.clip.ClipSeekController;
import kit.android.media.tpl.clip.RangeSelector;
import kit.android.media.tpl.clip.SeekBarRefreshTask;
import kit.android.res.Bitmaps;
import kit.android.view.paint.PaintFactory;

public final class ClipSeekBar extends SeekBarView implements ThumbnailListener {

    /**
     * Receives thumbConfig in onMeasure and is asked there to load frames, with this view as the
     * listener.
     */
    public ClipSeekHelper bitmapLoader;
    /**
     * Holds the selection's start, width, drag state and handle graphics. While it is null,
     * onMeasure does nothing and onTouchEvent only consumes events.
     */
    public RangeSelector rangeSelector;
    /**
     * Its width, count, height and time factor drive both layout and drawing; onMeasure rewrites
     * it from the measured size.
     */
    public ThumbConfig thumbConfig;

    public ClipSeekBar(Context context, AttributeSet set) {
        super(context, set);
        // Content scrolls horizontally but stops as soon as the finger lifts, with no fling.
        setScrollMode(true);
        setFlingScroll(false);
        // 16 dp at each edge. The content origin starts after the left padding, and both paddings
        // are subtracted wherever the usable width is computed.
        this.edgePadding = DensityUtils.dp2px(context, 16.0F);
        setOriginOffset(edgePadding);
    }

    /**
     * Template length, compared against the video's metadata duration; FragmentTplClipV2 sets it
     * in onSetupView.
     */
    public int maxDuration;
    /**
     * FragmentTplClipV2 sets this to the smaller of maxDuration and the video duration.
     */
    public int clipDuration;
    public Paint bitmapPaint = PaintFactory.create();
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    /**
     * Loaded frames in arrival order. Index 0 holds a null placeholder added in onMeasure, so
     * thumbnail i is read from index i + 1, and the list stays non-empty until it is cleared on
     * exit.
     */
    public Vector<Bitmap> thumbs = new Vector<>();

    /**
     * Last measured bounds; onMeasure skips all work when the new size matches them.
     */
    public RectF viewRect = new RectF();
    /**
     * Rounded rectangle that the canvas is clipped to before thumbnails are drawn.
     */
    public final Path clipPath = new Path();
    public int edgePadding;

    @Override
    public void onThumbnailLoaded(@NonNull Bitmap frame) {
        // Appends after the null placeholder, so the first loaded frame fills thumbnail slot 0 in
        // onDraw.
        thumbs.add(frame);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor preview only the base class draws; everything below needs
        // thumbConfig and rangeSelector.
        if (isInEditMode()) return;
        
        // By default the strip is as wide as all thumbnails placed side by side.
        float bitmapWidth = thumbConfig.getWidth() * thumbConfig.getCount();
        float thumbWidth = thumbConfig.getWidth();
        float factor = thumbConfig.getTimeFactor();

        // 长度不足拉伸
        if (maxDuration > thumbConfig.getMetaData().duration) {
            // When the template is longer than the video, the strip is sized from clipDuration
            // instead and each thumb is widened to fill it. For example, clipDuration 15000 at
            // factor 25 gives a 600 px strip, so 10 thumbs become 60 px each.
            bitmapWidth = clipDuration / thumbConfig.getTimeFactor();
            thumbWidth = bitmapWidth / thumbConfig.getCount();
        }

        setLength(Math.round(bitmapWidth));
        // Selection width in pixels is duration divided by the time factor; for example, 9000 at
        // factor 25 is 360 px.
        float selectedWidth = clipDuration / factor;

        // When the strip fits inside the padded view width, the frame spans the whole clip;
        // otherwise the frame is narrowed by both paddings. Both branches convert the 3000
        // duration to pixels with the same factor.
        if (getContentLength() < (getMeasuredWidth() - 2 * edgePadding)) {
            rangeSelector.updateLayout(getOrigin(), getContentLength(), -1, selectedWidth, (int) (3000.0F / factor), clipDuration / factor);
        } else {
            selectedWidth = selectedWidth - 2 * edgePadding;
            rangeSelector.updateLayout(getOrigin(), getContentLength(), -1, selectedWidth, (int) (3000.0F / factor), clipDuration / factor);
        }

        // Clipping comes after super.onDraw, so only the thumbnails and the frame are cut to the
        // rounded corners.
        canvas.clipPath(clipPath);

        for (int i = 0; i < thumbConfig.getCount(); ++i) {
            Bitmap item;
            // Slot i reads index i + 1 to skip the null placeholder. Frames not yet loaded fall
            // back to a placeholder bitmap, so the loop draws thumbConfig.getCount() tiles.
            if ((i + 1) < thumbs.size()) {
                item = thumbs.get(i + 1);
            } else {
                item = Bitmaps.getPlaceholder(getContext(), "null-placeholder");
            }

            // Each source bitmap is scaled whole into a thumbWidth by thumbHeight tile at its
            // slot, shifted by the scroll offset and the origin. For example, slot 3 with 60 px
            // tiles, offset -40 and origin 48 lands at x 188.
            srcRect.set(0, 0, item.getWidth(), item.getHeight());
            dstRect.set(0, 0, (int) thumbWidth, thumbConfig.getHeight());
            dstRect.offsetTo((int) (thumbWidth * i + getOffset() + getOrigin()), 0);
            canvas.drawBitmap(item, srcRect, dstRect, bitmapPaint);
        }

        // 绘制选区边框与左右拖动柄
        RangeSelector selector = rangeSelector;
        // The frame follows the scroll: its left edge is origin plus scroll offset plus selection
        // start.
        float frameLeft = selector.origin + selector.offset + selector.start;
        selector.frameRect.set(frameLeft, 0.0F, selector.selectWidth + frameLeft, selector.height);
        // Insetting by half the stroke keeps the whole stroke inside the selector's bounds instead
        // of half of it being clipped.
        float inset = selector.strokeWidth / 2.0F;
        selector.frameRect.inset(inset, inset);
        selector.framePaint.setStyle(Paint.Style.STROKE);
        selector.framePaint.setStrokeWidth(selector.strokeWidth);
        canvas.drawRoundRect(selector.frameRect, selector.strokeWidth, selector.strokeWidth, selector.framePaint);
        // locked[0] hides the left handle and locked[2] the right one, and both also block
        // dragging that handle. locked[1] only blocks moving the whole frame in onTouchEvent.
        if (!selector.locked[0]) {
            selector.leftHandleRect.offsetTo(selector.frameRect.left, 0.0F);
            selector.leftHandleRect.bottom = selector.frameRect.height();
            canvas.drawBitmap(selector.handleBitmap, selector.leftHandleSrc, selector.leftHandleRect, selector.leftHandlePaint);
        }
        if (!selector.locked[2]) {
            selector.rightHandleRect.offsetTo(selector.frameRect.right - selector.handleWidth, 0.0F);
            selector.rightHandleRect.bottom = selector.frameRect.height();
            canvas.drawBitmap(selector.handleBitmap, selector.rightHandleSrc, selector.rightHandleRect, selector.rightHandlePaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) return;
        // Repeat passes at the same size return here before any layout is recomputed.
        if (viewRect.equals(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()))) return;

        // Only heights from 1 to 499 px are accepted, and only once rangeSelector exists. viewRect
        // is updated inside this branch, so a rejected size is checked again on the next pass.
        if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0 && null != rangeSelector) {

            viewRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();

            rangeSelector.height = getMeasuredHeight();

            int radius = DensityUtils.dp2px(getContext(), 2);
            clipPath.addRoundRect(viewRect, radius, radius, Path.Direction.CW);
            clipPath.close();

            // Thumb width follows the video's aspect ratio at the view height, and ratio is how
            // many thumbs fit in the padded width. For example, width 1080, padding 48, height 150
            // and aspect 0.5625 give thumbs 84.375 px wide and a ratio of about 11.66, so
            // maxDuration 15000 is passed as about 1286.
            float thumbWidth = getMeasuredHeight() * thumbConfig.getMetaData().ratio;
            float offset = edgePadding * 2;
            float ratio = (getMeasuredWidth() - offset) / thumbWidth;
            thumbConfig.update(maxDuration / ratio, thumbWidth, getMeasuredHeight(), 0);
            // The loader gets this same config object, and its time factor converts durations to
            // pixels for everything below.
            float factor = (bitmapLoader.config = thumbConfig).getTimeFactor();

            setLength(Math.round(clipDuration / factor));
            setOffsetLimit(getMeasuredWidth() - edgePadding * 2);

            rangeSelector.updateLayout(getOrigin(), getContentLength(), -1, clipDuration / factor, Math.round(3000.0F / factor), clipDuration / factor);

            // Thumbnails load only once: the null placeholder added here makes thumbs non-empty,
            // so later size changes redo the layout without reloading. Capacity covers the
            // placeholder plus one entry per thumb, and the refresh task runs 300 ms later.
            if (thumbConfig.valid() && thumbs.isEmpty()) {
                thumbs.ensureCapacity(thumbConfig.getCount() + 1);
                thumbs.add(null);
                bitmapLoader.load(this);
                postDelayed(new SeekBarRefreshTask(this), 300L);
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Edit-mode preview consumes every event without acting on it.
        if (isInEditMode()) return true;

        // Without a selector the event is still consumed. While the base view is scrolling,
        // selector handling is skipped and the event goes straight to scrolling.
        if (null != rangeSelector) {
            if (!isScrolling()) {
                RangeSelector selector = rangeSelector;
                float downX = selector.downX;
                // downX is 0 when no press is in progress, so lastX is reset. A zero lastX during
                // a press is re-seeded from this event, which makes its delta zero unless the
                // clamp below moves the reference.
                if (0.0F == downX) {
                    selector.lastX = 0.0F;
                }
                if (0.0F == selector.lastX && 0.0F != downX) {
                    selector.lastX = event.getX();
                }

                // 拖动模式：1 整体移动，2 左柄，4 右柄
                if (selector.dragMode != 0) {
                    // Bounds in view coordinates: left and right are the strip edges. maxStartX is
                    // how far right the left edge may go while keeping minWidth, and minEndX is
                    // how far left the right edge may come.
                    float x = event.getX();
                    float left = selector.origin + selector.offset;
                    float right = selector.contentLength + left;
                    float start = selector.start;
                    float startX = left + start;
                    float minWidth = selector.minWidth;
                    float minEndX = startX + minWidth;
                    float width = selector.selectWidth;
                    float maxStartX = width - minWidth + startX;
                    int mode = selector.dragMode;
                    // 超出可拖动范围时固定参考点
                    if (mode == 1) {
                        selector.lastX = x < left ? width / 2.0F + left : x > right ? right - width / 2.0F : selector.lastX;
                        selector.outOfRange = x < left || x > right;
                    } else if (mode == 2) {
                        selector.lastX = x < left ? left : x > maxStartX ? maxStartX : selector.lastX;
                        selector.outOfRange = x < left || x > maxStartX;
                    } else if (mode == 4) {
                        selector.lastX = x < minEndX ? minEndX : x > right ? right : selector.lastX;
                        selector.outOfRange = x < minEndX || x > right;
                    }

                    // delta is the finger's movement since the previous event, measured against
                    // the possibly pinned reference.
                    float delta = event.getX() - selector.lastX;
                    int dragMode = selector.dragMode;
                    if (dragMode == 1) {
                        selector.start += delta;
                        selector.start = selector.clampStart(selector.start);
                    } else if (dragMode == 2) {
                        float oldStart = selector.start;
                        float newStart = oldStart + delta;
                        // Dragging the left handle past 0 pins start at 0 and widens by the old
                        // start, so the right edge (start + width) stays where it was.
                        if (newStart < 0.0F) {
                            selector.selectWidth += oldStart;
                            selector.start = 0.0F;
                        } else {
                            float oldWidth = selector.selectWidth;
                            float newWidth = oldWidth - delta;
                            float min = selector.minWidth;
                            // The width limits also keep the right edge fixed by moving start. For
                            // example, start 100, width 200, minWidth 60 and delta 170 would give
                            // width 30, so start becomes 240 and width 60, still ending at 300.
                            if (newWidth < min) {
                                selector.start = oldWidth - min + oldStart;
                                selector.selectWidth = min;
                            } else {
                                float max = selector.maxWidth;
                                if (newWidth > max) {
                                    selector.start = oldWidth - max + oldStart;
                                    selector.selectWidth = max;
                                } else {
                                    selector.start = newStart;
                                    selector.selectWidth = newWidth;
                                }
                            }
                        }
                    } else if (dragMode == 4) {
                        float oldStart = selector.start;
                        float oldWidth = selector.selectWidth;
                        float total = selector.contentLength;
                        // The right edge cannot pass the strip end, so the width is trimmed to end
                        // exactly at contentLength. Otherwise the width is clamped between
                        // minWidth and maxWidth with start unchanged.
                        if (oldStart + oldWidth + delta > total) {
                            selector.selectWidth = total - oldStart;
                        } else {
                            float newWidth = oldWidth + delta;
                            float min = selector.minWidth;
                            if (newWidth < min) {
                                selector.selectWidth = min;
                            } else {
                                float max = selector.maxWidth;
                                if (newWidth > max) {
                                    selector.selectWidth = max;
                                } else {
                                    selector.selectWidth = newWidth;
                                }
                            }
                        }
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        selector.downX = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (0.0F == selector.downX) {
                            selector.downX = event.getX();
                        }
                        // A drag mode is chosen only after the finger moves more than 5 px from
                        // downX. Until then, events fall to the else branch with mode 0 and report
                        // nothing.
                        if (selector.dragMode == 0 && 5.0F < Math.abs(event.getX() - selector.downX)) {
                            // 根据按下位置决定拖动左柄、右柄或整体
                            int mode = selector.dragMode;
                            float touchX = event.getX();
                            float frameLeft = selector.origin + selector.offset + selector.start;
                            float halfHandle = selector.handleWidth / 2.0F;
                            // The left-handle zone is centred half a handle left of the frame's
                            // left edge, and the right zone half a handle right of its right edge;
                            // each reaches halfHandle + 30 px. Handles are tested before the frame
                            // body, so a touch just inside an edge picks the handle.
                            if (Math.abs(frameLeft - halfHandle - touchX) < halfHandle + 30.0F && !selector.locked[0]) {
                                mode = 2;
                            } else if (Math.abs(selector.selectWidth + frameLeft + halfHandle - touchX) < halfHandle + 30.0F && !selector.locked[2]) {
                                mode = 4;
                            } else if (touchX > frameLeft && touchX < frameLeft + selector.selectWidth && !selector.locked[1]) {
                                mode = 1;
                            }
                            selector.dragMode = mode;
                            // touchState and the first onRangeChanged argument follow one
                            // sequence: 2 when a drag mode is chosen, 4 for each later move, 8 on
                            // release, then 1.
                            selector.touchState = 2;
                            float current = selector.start;
                            // progress is the dragged edge as a fraction of the strip: the right
                            // edge for mode 4, otherwise start. For example, start 120, width 300
                            // and contentLength 600 give 0.7 for mode 4 and 0.2 otherwise.
                            float progress = selector.progress = (4 == mode ? selector.selectWidth + current : current) / selector.contentLength;
                            if (mode != 0) {
                                RangeSelector.Callback callback = selector.callback;
                                if (callback != null) {
                                    ((ClipSeekController) callback).onRangeChanged(2, mode, current, selector.selectWidth, progress);
                                }
                            }
                        } else {
                            int mode = selector.dragMode;
                            float current = selector.start;
                            float progress = selector.progress = (4 == mode ? selector.selectWidth + current : current) / selector.contentLength;
                            selector.touchState = 4;
                            if (mode != 0) {
                                RangeSelector.Callback callback = selector.callback;
                                if (callback != null) {
                                    ((ClipSeekController) callback).onRangeChanged(4, mode, current, selector.selectWidth, progress);
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // The final state is reported with the last start and width before the
                        // drag fields are reset for the next gesture.
                        int mode = selector.dragMode;
                        float current = selector.start;
                        float progress = selector.progress = (4 == mode ? selector.selectWidth + current : current) / selector.contentLength;
                        selector.touchState = 8;
                        if (mode != 0) {
                            RangeSelector.Callback callback = selector.callback;
                            if (callback != null) {
                                ((ClipSeekController) callback).onRangeChanged(8, mode, current, selector.selectWidth, progress);
                            }
                        }
                        selector.touchState = 1;
                        selector.downX = 0.0F;
                        selector.dragMode = 0;
                        break;
                    }
                }

                // After leaving the allowed range, lastX is zeroed, so the next event re-seeds it
                // from its own x rather than measuring from a stale position.
                selector.lastX = !selector.outOfRange ? event.getX() : 0.0F;
                // While a drag mode is active the base class never sees the event, so the strip
                // does not scroll under the finger.
                if (selector.dragMode != 0) {
                    touchScrollEnabled = false;
                    return true;
                }
            }

            touchScrollEnabled = true;
            super.onTouchEvent(event);
        }

        return true;
    }
}
