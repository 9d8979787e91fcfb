/*
 * Finishes the panel's view component when the close view is tapped, dismissing the red-packet
 * page.
 */
package app.redpacket.ui;

import android.view.View;

public final class PageCloseListener implements View.OnClickListener {
    public final RedPacketPanel page;

    public PageCloseListener(RedPacketPanel page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.getViewComponent().finish();
    }
}
