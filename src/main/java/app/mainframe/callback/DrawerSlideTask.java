/*
 * Runnable for a DrawerSlideGuide that drags the drawer view to the full layout width, then posts
 * the next step after slideDuration: another scroll action while steps remain, or a stop. With no
 * drawer view it stops the guide at once.
 */
package app.mainframe.callback;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.DrawerScrollHelper;
import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide;

import kotlin.Unit;

public final class DrawerSlideTask implements Runnable {
    public final DrawerSlideGuide guide;

    public DrawerSlideTask(DrawerSlideGuide drawerSlideGuide) {
        this.guide = drawerSlideGuide;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Unit unit;
        DrawerSlideGuide drawerSlideGuide = this.guide;
        View drawerView = drawerSlideGuide.drawerView;
        if (drawerView != null) {
            ((DrawerScrollHelper) drawerSlideGuide.scrollHelper.getValue()).startDrag(drawerView, this.guide.drawerLayout.getMeasuredWidth(), this.guide.slideDuration);
            DrawerSlideGuide drawerSlideGuide2 = this.guide;
            int i = drawerSlideGuide2.stepIndex;
            // A positive stepIndex limits repeats: with stepIndex 2 and dragOffset 0 this run sets
            // dragOffset to 1 and reposts, and once dragOffset equals 2 a stop is posted. A
            // negative stepIndex repeats with no limit; zero stops.
            if (i > 0 && drawerSlideGuide2.dragOffset != i) {
                drawerSlideGuide2.dragOffset++;
                drawerSlideGuide2.component.postDelay(drawerSlideGuide2.getScrollAction().getValue(), this.guide.slideDuration);
            } else if (i < 0) {
                drawerSlideGuide2.component.postDelay(drawerSlideGuide2.getScrollAction().getValue(), this.guide.slideDuration);
            } else {
                drawerSlideGuide2.component.postDelay(() -> drawerSlideGuide2.stop(), this.guide.slideDuration);
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.guide.stop();
        }
    }
}
