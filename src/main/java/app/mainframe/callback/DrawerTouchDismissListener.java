/*
 * Touch listener that stops the DrawerSlideGuide on any touch of the view it is set on.
 */
package app.mainframe.callback;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide;

public final class DrawerTouchDismissListener implements View.OnTouchListener {

    public final DrawerSlideGuide guide;

    public DrawerTouchDismissListener(DrawerSlideGuide drawerSlideGuide) {
        this.guide = drawerSlideGuide;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.guide.stop();
        // Returning true marks the touch handled, so the view's own onTouchEvent does not get it.
        return true;
    }
}
