/*
 * Writes the given title into the empty view's title text when run. It does nothing when there is
 * no title view, and a null title clears the text.
 */
package app.orientation;

import android.widget.TextView;

import com.prilanor.android.module.widget.EmptyView;

public final class EmptyTitleRunnable implements Runnable {
    public final EmptyView emptyView;
    public final String title;

    public EmptyTitleRunnable(EmptyView emptyView, String title) {
        this.emptyView = emptyView;
        this.title = title;
    }

    @Override
    public final void run() {
        TextView titleView = emptyView.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
