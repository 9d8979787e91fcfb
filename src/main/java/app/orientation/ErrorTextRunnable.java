/*
 * Fills the error state view's message and action button from string resources when run, and
 * attaches the click handler to the action button.
 */
package app.orientation;

import android.view.View;

import com.prilanor.android.module.widget.ErrorStateView;

public final class ErrorTextRunnable implements Runnable {
    public final ErrorStateView errorStateView;
    public final int messageRes;
    public final int actionRes;
    public final View.OnClickListener onClickListener;

    public ErrorTextRunnable(ErrorStateView errorStateView, int messageRes, int actionRes, View.OnClickListener onClickListener) {
        this.errorStateView = errorStateView;
        this.messageRes = messageRes;
        this.actionRes = actionRes;
        this.onClickListener = onClickListener;
    }

    @Override
    public final void run() {
        // Both ids go straight to setText(int), so each must be a valid string resource. Unlike
        // the empty view runnables, no view is checked for null here.
        errorStateView.messageView.setText(messageRes);
        errorStateView.actionView.setText(actionRes);
        errorStateView.actionView.setOnClickListener(onClickListener);
    }
}
