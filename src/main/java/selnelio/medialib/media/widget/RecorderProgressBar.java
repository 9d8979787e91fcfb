/*
 * Draws a recording timeline as a band in the middle third of the view: a translucent background,
 * one bar per segment scaled against maxDuration with a fixed gap between bars, and a blinking
 * cursor after the last bar. onMeasure sizes the band and the fixed-width rectangles that onDraw
 * then moves, and onDraw requests a new frame each time so the cursor keeps blinking.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.prilanor.android.view.core.PanelView;

import selnelio.medialib.R;

import java.util.ArrayList;

import mediakit.app.core.video.record.TimelineSegment;

/**
 * 录制进度条
 */

public final class RecorderProgressBar extends PanelView {
    public Paint paint;
    public RectF markRect;
    public RectF gapRect;
    public RectF cursorRect;
    public boolean showCursor;    // 是否展示录制光标

    public RectF segmentRect;

    /**
     * Band width and height, set in onMeasure and zero until the first measure pass.
     */
    public int viewWidth;
    public int viewHeight;
    public int backgroundColor;
    public int lineColor;
    public int segmentColor, dimSegmentColor;
    public int cursorColor;
    public ArrayList<TimelineSegment> segments;
    /**
     * Timeline length that fills the whole width, in the same units as segment durations.
     */
    public int maxDuration = 15 * 1000;

    public RecorderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        segmentRect = new RectF();
        markRect = new RectF();
        gapRect = new RectF();
        cursorRect = new RectF();
        new RectF();
        showCursor = true;

        segments = new ArrayList<>();
        viewWidth = viewHeight = 0;
        cursorColor = context.getResources().getColor(R.color.white);
        context.getResources().getColor(R.color.baron_gray);
        segmentColor = context.getResources().getColor(R.color.yellow);
        dimSegmentColor = context.getResources().getColor(R.color.yellow_cc15_30);
        lineColor = context.getResources().getColor(R.color.white);
        backgroundColor = context.getResources().getColor(R.color.app_transparent_30);
    }

    /**
     * Sums getDuration over all segments; an empty list gives 0.
     */
    private int getTotalDuration() {
        int totalDuration = 0;
        for (TimelineSegment segment : segments) {
            totalDuration += segment.getDuration();
        }
        return totalDuration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifting down by viewHeight, a third of the measured height, puts the band in the middle
        // third; the matching translate at the end undoes it.
        canvas.translate(0, viewHeight);
        segmentRect.set(0, 0, viewWidth, viewHeight);
        paint.setColor(backgroundColor);
        canvas.drawRect(segmentRect, paint);
        segmentRect.setEmpty();
        paint.setAlpha(255);
        for (int i = 0; i < segments.size(); i++) {
            // Width is the segment's share of maxDuration: with maxDuration 15000 and a 300-pixel
            // width, a segment of 3000 is 60 pixels wide.
            float segmentWidth = 1.0f * segments.get(i).getDuration() / maxDuration * viewWidth;
            segmentRect.set(0, 0, segmentWidth, viewHeight);
            paint.setColor(segmentColor);
            // gapRect was moved to start at the previous bar's right edge and is 9 pixels wide, so
            // each later bar starts 9 pixels after the one before.
            float offset = i == 0 ? 0f : gapRect.right;
            segmentRect.offsetTo(offset, 0);
            canvas.drawRect(segmentRect, paint);
            gapRect.offsetTo(segmentRect.right, 0);
            paint.setColor(lineColor);
        }

        // 绘制录制光标
        if (showCursor && 500 > System.currentTimeMillis() % 1000) {
            cursorRect.offsetTo(segmentRect.right, 0f);
            paint.setColor(cursorColor);
            canvas.drawRect(cursorRect, paint);
        }
        canvas.translate(0, -viewHeight);
        // Requesting a redraw every frame is what animates the blink.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight() / 3;
        viewWidth = getMeasuredWidth();

        float markWidth = 3f;
        // A 3-pixel mark at timeline position 3000; with maxDuration 15000 and width 300 it spans
        // 60 to 63.
        markRect.set(3000f / maxDuration * viewWidth, 0, 3000f / maxDuration * viewWidth + markWidth, viewHeight);

        float cursorWidth = 3f;
        cursorRect.set(0, 0, cursorWidth, viewHeight);

        float gapWidth = 9f;
        gapRect.set(0, 0, gapWidth, viewHeight);
    }
}
