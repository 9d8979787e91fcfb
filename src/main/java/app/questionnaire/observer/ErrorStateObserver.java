/*
 * Reacts to a Boolean error flag for the questionnaire screen. On true it makes the activity's
 * StateView visible and puts it into an error state whose click action is a RetryClickListener.
 * False leaves the view untouched.
 */
package app.questionnaire.observer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.questionnaire.ui.QuestionActivity;
import com.prilanor.android.module.widget.StateView;

import app.orientation.StateErrorRunnable;

public final class ErrorStateObserver implements Observer {
    public final QuestionActivity activity;

    public ErrorStateObserver(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast and unboxed, so the observed source must emit non-null Booleans.
        if ((Boolean) value) {
            StateView stateView = this.activity.getBinding().stateView;
            RetryClickListener listener = new RetryClickListener(this.activity);
            stateView.setVisibility(View.VISIBLE);
            StateErrorRunnable errorRunnable = new StateErrorRunnable(stateView, -1, "", "", "", listener);
            // An attached view gets the error setup through its message queue. A detached view is
            // configured at once on the calling thread.
            if (stateView.isAttachedToWindow()) {
                stateView.post(errorRunnable);
            } else {
                errorRunnable.run();
            }
        }
    }
}
