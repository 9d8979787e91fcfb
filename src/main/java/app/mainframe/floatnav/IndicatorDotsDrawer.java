/*
 * Draws a fixed pattern of circles on a canvas with the navigation's paint, using coordinates
 * captured at construction and drawing when run as a Runnable. Six dots of radius 8 sit in two
 * groups around centerX minus and plus spacing, one dot sits at topY, and a larger circle sits at
 * bottomY.
 */
package app.mainframe.floatnav;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selvinor.SelneLio.module.mainframe.widget.FloatingBottomNavigation;

public final class IndicatorDotsDrawer implements Runnable {
    public final FloatingBottomNavigation navigation;
    public final Canvas canvas;
    public final float centerX;
    public final float spacing;
    public final float offset;
    public final float topY;
    public final float bottomY;

    public IndicatorDotsDrawer(
            FloatingBottomNavigation navigation,
            Canvas canvas,
            float centerX,
            float spacing,
            float offset,
            float topY,
            float bottomY) {
        this.navigation = navigation;
        this.canvas = canvas;
        this.centerX = centerX;
        this.spacing = spacing;
        this.offset = offset;
        this.topY = topY;
        this.bottomY = bottomY;
    }

    @Override
    public final void run() {
        FloatingBottomNavigation navigation = this.navigation;
        Canvas canvas = this.canvas;
        float centerX = this.centerX;
        float spacing = this.spacing;
        float offset = this.offset;
        float topY = this.topY;
        float bottomY = this.bottomY;
        Paint paint = navigation.paint;
        // Without a paint on the navigation nothing is drawn.
        if (paint != null) {
            // Example: centerX 100, spacing 30 and offset 10 put the left dots at x 60, 70 and 80
            // and the right ones at 120, 130 and 140.
            float left = centerX - spacing;
            canvas.drawCircle(left - offset, navigation.baselineY, 8f, paint);
            canvas.drawCircle(left, navigation.baselineY, 8f, paint);
            // The inner dot of each group is raised by offset above the baseline, while the outer
            // two stay on it.
            canvas.drawCircle(left + offset, navigation.baselineY - offset, 8f, paint);
            canvas.drawCircle(centerX, topY, 8f, paint);
            float right = centerX + spacing;
            canvas.drawCircle(right - offset, navigation.baselineY - offset, 8f, paint);
            canvas.drawCircle(right, navigation.baselineY, 8f, paint);
            canvas.drawCircle(right + offset, navigation.baselineY, 8f, paint);
            // This circle's radius is spacing rather than 8.
            canvas.drawCircle(centerX, bottomY, spacing, paint);
        }
    }
}
