/*
 * Writes the given description into the empty view's description text when run. When that view is
 * absent the call does nothing and the text is not kept anywhere.
 */
package app.orientation;

import android.widget.TextView;

import com.prilanor.android.module.widget.EmptyView;

public final class EmptyDescRunnable implements Runnable {
    public final EmptyView emptyView;
    public final String desc;

    public EmptyDescRunnable(EmptyView emptyView, String desc) {
        this.emptyView = emptyView;
        this.desc = desc;
    }

    @Override
    public final void run() {
        TextView descView = emptyView.descView;
        if (descView != null) {
            descView.setText(desc);
        }
    }
}
