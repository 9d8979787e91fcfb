/*
 * Switches the state view to an error display when run. It uses the caller's values where they are
 * given and otherwise falls back to the view's error image and the network error strings, then
 * makes the description and action visible.
 */
package app.orientation;

import android.text.TextUtils;
import android.view.View;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.StateView;

public final class StateErrorRunnable implements Runnable {
    public final StateView stateView;
    public final int imageRes;
    public final String title;
    public final String desc;
    public final String actionText;
    public final View.OnClickListener onClickListener;

    public StateErrorRunnable(StateView stateView, int imageRes, String title, String desc, String actionText, View.OnClickListener onClickListener) {
        this.stateView = stateView;
        this.imageRes = imageRes;
        this.title = title;
        this.desc = desc;
        this.actionText = actionText;
        this.onClickListener = onClickListener;
    }

    @Override
    public final void run() {
        // Any imageRes of 0 or below selects the view's errorImageRes, so passing either 0 or -1
        // means the default image.
        stateView.imageView.setImageResource(imageRes <= 0 ? stateView.errorImageRes : imageRes);
        // Null and empty strings both count as missing. An empty title, description or action text
        // therefore gives the default prompt, description or reload label.
        stateView.titleView.setText(TextUtils.isEmpty(title) ? stateView.getContext().getString(R.string.state_network_error_prompt) : title);
        stateView.descView.setText(TextUtils.isEmpty(desc) ? stateView.getContext().getString(R.string.state_network_error_desc) : desc);
        stateView.actionView.setText(TextUtils.isEmpty(actionText) ? stateView.getContext().getString(R.string.reload) : actionText);
        stateView.actionView.setOnClickListener(onClickListener);
        // Only the description and action are made visible; the visibility of the image and title
        // is left as it was.
        stateView.descView.setVisibility(View.VISIBLE);
        stateView.actionView.setVisibility(View.VISIBLE);
    }
}
