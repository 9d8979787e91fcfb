/*
 * Runnable for a DrawerSlideGuide that drags its drawer view to a partly open position using the
 * guide's scroll helper and slide duration, or stops the guide when there is no drawer view.
 */
package app.mainframe.callback;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.DrawerScrollHelper;
import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide;

import kotlin.Unit;

public final class DrawerScrollTask implements Runnable {

    public final DrawerSlideGuide guide;

    public DrawerScrollTask(DrawerSlideGuide drawerSlideGuide) {
        this.guide = drawerSlideGuide;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Unit unit;
        DrawerSlideGuide drawerSlideGuide = this.guide;
        View drawerView = drawerSlideGuide.drawerView;
        if (drawerView != null) {
            // The target x is the layout width minus the smaller of 30% of it and the drawer
            // width: layout 1000 with drawer 400 gives 1000 - 300 = 700, and drawer 200 gives 800.
            int measuredWidth = drawerSlideGuide.drawerLayout.getMeasuredWidth() - Math.min((int) (((double) drawerSlideGuide.drawerLayout.getMeasuredWidth()) * 0.3d), drawerView.getMeasuredWidth());
            DrawerSlideGuide drawerSlideGuide2 = this.guide;
            ((DrawerScrollHelper) drawerSlideGuide2.scrollHelper.getValue()).startDrag(drawerView, measuredWidth, drawerSlideGuide2.slideDuration);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.guide.stop();
        }
    }
}
