/*
 * Checks that RoundImageView with implType 2 picks up a radius set after it has already drawn
 * once. A red 100x100 bitmap fills a 100x100 view. With all radii zero, corner pixel (2, 2) is
 * opaque; after setRadius(40), a redraw must leave it transparent.
 */
package com.prilanor.android.pager;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {
    @Test
    public void maskModeDrawsTheRadiusSetAfterTheFirstDraw() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication(), null);
        view.implType = 2;
        // All eight values start at zero, so the first draw clips nothing.
        view.setRadiusArray(new float[8]);
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        assertEquals(255, Color.alpha(out.getPixel(2, 2)));

        // With radius 40 the top-left arc centres on (40, 40); pixel (2, 2) is about 53.7 px from
        // it, outside the arc.
        view.setRadius(40);
        // Cleared so the checked pixel reflects only the second draw.
        out.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(out));
        // The corner outside a radius of 40 is left clear.
        assertEquals(0, Color.alpha(out.getPixel(2, 2)));
    }
}
