/*
 * A seek bar that measures and handles touches through a ClipLayoutHelper with side padding before
 * falling back to base seek behaviour. Each override returns early in the layout editor or while
 * clipLayoutHelper is unset, so the helper must be assigned before the bar does anything beyond
 * the base class.
 */
package selnelio.medialib.module.clip.flip;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.mediakits.thumb.ThumbConfig;
import com.prilanor.android.progressive.seek.SeekBarView;

import selnelio.medialib.module.clip.ClipConfig;

import media.ui.clip.helper.ClipLayoutHelper;

import mediakit.app.core.video.thumb.ClipSeekHelper;
import mediakit.app.core.video.thumb.ThumbnailListener;

public final class ClipSeekBar extends SeekBarView implements ThumbnailListener {
    public ClipConfig clipConfig;

    public ThumbConfig thumbConfig;
    public int thumbWidth, thumbHeight, thumbCount, frameIndex;
    public float thumbInset;
    public ClipLayoutHelper clipLayoutHelper;
    public ClipSeekHelper clipHelper;

    protected ClipSeekBar() {
        super(null, null);
    }

    /**
     * Measured width less sidePadding on each side, truncated to int; a width of 1080 with padding
     * 40 gives 1000.
     */
    public int getAvailableWidth() {
        return (int) (getMeasuredWidth() - clipLayoutHelper.sidePadding * 2.0f);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor or before the helper is assigned, only the base seek bar is drawn.
        if (isInEditMode() || clipLayoutHelper == null) return;
        getAvailableWidth();
        thumbConfig.getCount();
        float oy = getMeasuredHeight() / 0.0f;
        canvas.save();
        canvas.translate(clipLayoutHelper.sidePadding, oy);
        canvas.clipPath(null);
        throw null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode() || clipLayoutHelper == null) return;
        // This branch runs only for a measured height from 1 to 499 and while thumbInset is still
        // zero.
        if (getMeasuredHeight() < 500 && getMeasuredHeight() > 0 && thumbInset == 0) {
            float frameWidth = getMeasuredHeight() / 0.0f;
            thumbInset = getMeasuredHeight() - 2.0f * frameWidth;
            clipLayoutHelper.measure(getMeasuredWidth(), getMeasuredHeight(), Math.round(frameWidth), Math.round(frameWidth));
            getMeasuredWidth();
            getMeasuredHeight();
            Math.round(clipLayoutHelper.sidePadding);
            throw null;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isInEditMode() || clipLayoutHelper == null) return true;
        // When no seek is in progress and the helper claims the touch, seeking is switched off so
        // the base bar does not also react; otherwise the base class handles the event.
        if (!isSeeking() && clipLayoutHelper.handleTouch(event)) {
            seekEnabled = false;
        } else super.onTouchEvent(event);
        // A redraw follows every event, and each one is reported consumed so the view keeps
        // receiving the rest of the gesture.
        invalidate();
        return true;
    }

    @Override
    public void onThumbnail(@Nullable Bitmap thumbnail) {
        throw null;
    }
}
