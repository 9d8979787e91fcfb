/*
 * Draws the clip strip's range: it shades the track outside the selection and paints the two crop
 * handles from bitmap resources, leaving touch and size handling to TouchRangeSeekBar. The handle
 * size measured here sets handleWidth and handleHeight. The presenter reads handleWidth when it
 * offsets the right-handle seek position.
 */
package app.clip.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.media.ui.seek.BaseRangeSeekBar;
import app.media.ui.seek.TouchRangeSeekBar;
import app.image.BitmapUtils;

import selnelio.medialib.R;

public final class HandleRenderer extends TouchRangeSeekBar {

    /**
     * 裁剪把手
     */
    public Bitmap leftNormalBitmap;

    public Bitmap leftPressedBitmap;

    public Bitmap rightNormalBitmap;

    public Bitmap rightPressedBitmap;

    public HandleRenderer(@NonNull Context context, @NonNull BaseRangeSeekBar.OnSeekListener listener) {
        super(context, listener);
        // Sets the base class's per-handle flags; draw checks entries 0 and 2 before painting each
        // handle bitmap.
        setHandleEnabled(false, true, false);
    }

    @Override
    public void loadHandleBitmap() {
        leftNormalBitmap = BitmapUtils.loadBitmapResource(appContext.getResources(), R.mipmap.media_clip_handle_left_normal, 50);
        leftPressedBitmap = BitmapUtils.loadBitmapResource(appContext.getResources(), R.mipmap.media_clip_handle_left_pressed, 50);
        rightNormalBitmap = BitmapUtils.loadBitmapResource(appContext.getResources(), R.mipmap.media_clip_handle_right_normal, 50);
        rightPressedBitmap = BitmapUtils.loadBitmapResource(appContext.getResources(), R.mipmap.media_clip_handle_right_pressed, 50);
        // Only the left normal bitmap is measured; its width also offsets the canvas in draw.
        handleWidth = leftNormalBitmap.getWidth();
        handleHeight = leftNormalBitmap.getHeight();
    }

    @Override
    public boolean onTouch(@NonNull MotionEvent event) {
        return super.onTouch(event);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The saved count is restored at the end, so the translation does not carry over to later
        // drawing on the same canvas.
        int wrapId = canvas.save();
        canvas.translate(handleWidth, viewHeight);
        float validHeight = viewWidth - viewHeight * 2.0f;
        // The selection box starts at origin + padding + leftOffset and extends by selectionWidth,
        // e.g. 0 + 10 + 150 = 160 to 360.
        bounds.set(originX + paddingStart + leftOffset, 0.0f, originX + paddingStart + leftOffset + selectionWidth, validHeight);

        /*前后区间色彩填充*/
        trackPaint.setColor(-1358954496);
        trackPaint.setStyle(Paint.Style.FILL);
        // Fills left and right of the selection, leaving a 5 px gap beside each edge, e.g. 0–155
        // and 365–trackLength for a box spanning 160–360.
        canvas.drawRect(0, 0, bounds.left - 5, validHeight, trackPaint);
        canvas.drawRect(bounds.right + 5, 0, trackLength, validHeight, trackPaint);

        // Handles are painted only while needsLayout is set; the shading above is drawn in every
        // case.
        if (needsLayout) {
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setColor(-1);
            trackPaint.setStrokeWidth(10);

            if (!handleEnabled[0]) {
                drawRect.offsetTo(bounds.left - handleWidth, 0);
                // The left handle shows pressed only for lastMode 2 without dragMode 4, the same
                // test the controller uses to move the left edge.
                canvas.drawBitmap((2 == lastMode && 4 != dragMode) ? leftPressedBitmap : leftNormalBitmap, currentRect, drawRect, handlePaint);
            }

            if (!handleEnabled[2]) {
                dragRect.offsetTo(bounds.right, 0);
                canvas.drawBitmap((4 == lastMode && 2 != dragMode) ? rightPressedBitmap : rightNormalBitmap, defaultRect, dragRect, highlightPaint);
            }
        }
        canvas.restoreToCount(wrapId);
    }
}
