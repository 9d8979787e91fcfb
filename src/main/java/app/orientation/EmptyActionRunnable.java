/*
 * Shows the empty view's action button with the given text and click handler when run.
 */
package app.orientation;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.widget.EmptyView;

public final class EmptyActionRunnable implements Runnable {
    public final EmptyView emptyView;
    public final String text;
    public final View.OnClickListener onClickListener;

    public EmptyActionRunnable(EmptyView emptyView, String text, View.OnClickListener onClickListener) {
        this.emptyView = emptyView;
        this.text = text;
        this.onClickListener = onClickListener;
    }

    @Override
    public final void run() {
        TextView actionView = emptyView.actionView;
        // When the empty view has no action view, nothing changes. Otherwise the button is made
        // visible before its text and listener are set, and a null listener leaves it without a
        // click handler.
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
            emptyView.actionView.setText(text);
            emptyView.actionView.setOnClickListener(onClickListener);
        }
    }
}
