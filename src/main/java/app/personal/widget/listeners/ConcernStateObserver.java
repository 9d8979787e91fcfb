/*
 * Drives the follow button from follow-state updates. The first update sets up both labels and
 * their widths, and later updates only switch the state. The layout's animating field records
 * whether that setup has been done.
 */
package app.personal.widget.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.widget.PersonalConcernLayout;

import app.social.follow.FollowState;

public final class ConcernStateObserver implements Observer {
    public final PersonalConcernLayout layout;

    public ConcernStateObserver(PersonalConcernLayout personalConcernLayout) {
        this.layout = personalConcernLayout;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalConcernLayout layout = this.layout;
        FollowState followState = (FollowState) value;
        if (!layout.animating) {
            // First state: bind both labels, then measure their widths once laid out
            layout.animating = true;
            layout.updateButtonText(followState);
            layout.updateButtonText(followState.next());
            View rootView = layout.binding.getRoot();
            // Widths read before layout would be 0. They are read here only when the root is laid
            // out with no layout pending; otherwise a ConcernLayoutListener is registered with the
            // layout and the state.
            if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested()) {
                layout.startWidth = layout.binding.tvConcern.getWidth();
                layout.endWidth = layout.binding.tvCancelConcern.getWidth();
                layout.changeConcernState(followState, 0L);
            } else {
                rootView.addOnLayoutChangeListener(new ConcernLayoutListener(layout, followState));
            }
        } else {
            // Later updates pass 200 where the first bind passes 0.
            layout.changeConcernState(followState, 200L);
        }
    }
}
