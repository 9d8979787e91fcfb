/*
 * Lays out a StrokeRelativeLayout at 200x50 inside a FrameLayout, with only its startColor set. It
 * draws the parent into a bitmap and checks that the pixel at x=1, y=25 is not fully transparent,
 * so the stroke reached the canvas without any background.
 */
package com.prilanor.android.common.widget;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrokeRelativeLayoutTest {
    @Test
    public void strokeIsDrawnWithoutBackground() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StrokeRelativeLayout layout = new StrokeRelativeLayout(RuntimeEnvironment.getApplication(), null);
        layout.startColor = Color.RED;
        parent.addView(layout, new FrameLayout.LayoutParams(200, 50));
        // Measure and layout are done by hand because no window attaches these views; without them
        // the layout would have zero size.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 50);
        // A new ARGB_8888 bitmap starts fully transparent, so any nonzero alpha read below came
        // from drawing.
        Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // The left end of the stroke, half way down.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(1, 25)));
    }
}
