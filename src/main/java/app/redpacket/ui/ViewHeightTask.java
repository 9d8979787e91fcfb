/*
 * Sets the given view's top margin to 23.5% of the anim view's measured height; for a 400 px anim
 * view that is (int) 94.0 = 94 px. Before measurement the height is 0, and so is the margin.
 */
package app.redpacket.ui;

import android.view.View;

import app.ui.effect.ViewUtils2;

public final class ViewHeightTask implements Runnable {
    public final RedPacketPanel page;
    public final View view;

    public ViewHeightTask(RedPacketPanel page, View view) {
        this.page = page;
        this.view = view;
    }

    @Override
    public final void run() {
        View animView = page.animView;
        ViewUtils2.setTopMargin(view, (int) (animView.getMeasuredHeight() * 0.235));
    }
}
