/*
 * Checks that a drag on DragFloatActionButton ending with the finger held still does not fire its
 * click listener. The 100x100 button sits in a 400x400 FrameLayout at x = 150. It gets hand-built
 * events straight into onTouchEvent. The main looper is then drained, so any posted click runs
 * before the count is read.
 */
package com.prilanor.android.module.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragFloatActionButtonTest {
    @Test
    public void dragToAnEdgeEndingWithAStillFingerIsNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        DragFloatActionButton button = new DragFloatActionButton(activity);
        parent.addView(button, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(parent, new FrameLayout.LayoutParams(400, 400));
        // Runs the pending layout so both views have their sizes before setX and the drag.
        ShadowLooper.idleMainLooper();
        button.setX(150);
        int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        long t = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        // Dragged to the left edge, then one move event with the finger still.
        button.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 50, 0));
        // Repeats the position, so the last move has zero delta; the whole 180 px drag from x 200
        // to 20 must still count as a drag.
        button.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, 50, 0));
        button.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, 50, 0));
        ShadowLooper.idleMainLooper();

        assertEquals(0, clicks[0]);
    }
}
