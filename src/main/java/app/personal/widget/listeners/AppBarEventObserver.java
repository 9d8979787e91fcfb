/*
 * Moves the personal page's app bar in response to header events by writing its behavior's
 * top-and-bottom offset directly. An offset of zero is the fully expanded position, and minus the
 * total scroll range is the fully collapsed one.
 */
package app.personal.widget.listeners;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalEvent;
import com.prilanor.android.module.personal.widget.PersonalAppBarLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarEventObserver implements Observer {
    public final PersonalAppBarLayout layout;

    public AppBarEventObserver(PersonalAppBarLayout personalAppBarLayout) {
        this.layout = personalAppBarLayout;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalAppBarLayout layout = this.layout;
        PersonalEvent personalEvent = (PersonalEvent) value;
        int defaultState = PersonalAppBarLayout.DEFAULT_STATE;
        // HEADER_MOVE_TO_TOP expands the header (back to the page top), HEADER_MOVE_TO_BOTTOM
        // collapses it; a null or any other event returns.
        if (personalEvent == PersonalEvent.HEADER_MOVE_TO_TOP) {
            // Expand the app bar fully
            AppBarLayout.Behavior behavior = layout.getBehavior();
            // The offset is written only when it differs, so a repeated event leaves the behavior
            // untouched.
            if (behavior.getTopAndBottomOffset() != 0) {
                behavior.setTopAndBottomOffset(0);
            }
        } else {
            if (personalEvent != PersonalEvent.HEADER_MOVE_TO_BOTTOM) {
                return;
            }
            // Collapse the app bar fully
            AppBarLayout.Behavior behavior = layout.getBehavior();
            // Collapsed means shifted up by the whole scroll range, so with a range of 300 px the
            // target offset is -300.
            if (behavior.getTopAndBottomOffset() != (-layout.getTotalScrollRange())) {
                behavior.setTopAndBottomOffset(-layout.getTotalScrollRange());
            }
        }
    }
}
