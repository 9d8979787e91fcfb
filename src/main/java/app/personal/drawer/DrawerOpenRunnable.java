/*
 * Sets the drag edge of the drawer layout to the full width of the host's content view, on
 * whichever side the host reports the drawer is on.
 */
package app.personal.drawer;

import com.prilanor.android.module.extension.view.DragDirection;
import com.selvinor.SelneLio.module.userinfo.widget.DisInterceptDrawerLayout;

import app.util.AppUtils;

public final class DrawerOpenRunnable implements Runnable {
    public final DrawerHost host;
    public final DisInterceptDrawerLayout drawerLayout;

    @Override
    public final void run() {
        DrawerHost drawerHost = this.host;
        DisInterceptDrawerLayout drawerLayout = this.drawerLayout;
        if (drawerHost.isDrawerOnRight()) {
            // The width is read when the runnable runs, so it must run after layout. A view that
            // has not been measured yet reports 0.
            AppUtils.setDrawerEdgeSize(drawerLayout, DragDirection.RIGHT, drawerHost.getContentView().getWidth());
        } else {
            AppUtils.setDrawerEdgeSize(drawerLayout, DragDirection.LEFT, drawerHost.getContentView().getWidth());
        }
    }

    public DrawerOpenRunnable(DrawerHost host, DisInterceptDrawerLayout drawerLayout) {
        this.host = host;
        this.drawerLayout = drawerLayout;
    }
}
