/*
 * Switches the state view to the fixed network error display when run: the view's error image, the
 * network error prompt and description, and a reload button wired to the given handler. The result
 * is the same as StateErrorRunnable with the image, title, description and action text all left to
 * their defaults.
 */
package app.orientation;

import android.view.View;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.StateView;

public final class StateNetworkErrorRunnable implements Runnable {
    public final StateView stateView;
    public final View.OnClickListener onClickListener;

    public StateNetworkErrorRunnable(StateView stateView, View.OnClickListener onClickListener) {
        this.stateView = stateView;
        this.onClickListener = onClickListener;
    }

    @Override
    public final void run() {
        stateView.imageView.setImageResource(stateView.errorImageRes);
        stateView.titleView.setText(R.string.state_network_error_prompt);
        stateView.descView.setText(R.string.state_network_error_desc);
        stateView.actionView.setText(R.string.reload);
        stateView.actionView.setOnClickListener(onClickListener);
        stateView.descView.setVisibility(View.VISIBLE);
        stateView.actionView.setVisibility(View.VISIBLE);
    }
}
