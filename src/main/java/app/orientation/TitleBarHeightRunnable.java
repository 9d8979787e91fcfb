/*
 * Applies the title bar's stored driverLineHeight to the layout params of its divider line view
 * when run.
 */
package app.orientation;

import com.prilanor.android.module.widget.CommonTitleBar;

public final class TitleBarHeightRunnable implements Runnable {
    public final CommonTitleBar titleBar;

    public TitleBarHeightRunnable(CommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void run() {
        titleBar.driverLineView.getLayoutParams().height = titleBar.driverLineHeight;
        // Changing layout params does not by itself lay the view out again, so requestLayout is
        // needed for the new height to take effect.
        titleBar.driverLineView.requestLayout();
    }
}
