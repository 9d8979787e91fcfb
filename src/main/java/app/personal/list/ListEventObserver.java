/*
 * LiveData observer that turns personal tab events into actions on the list helper. The value is
 * cast to PersonalEvent, so a value of any other type fails with ClassCastException.
 */
package app.personal.list;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalEvent;
import com.prilanor.android.module.personal.helper.PersonalListTabHelper;

public final class ListEventObserver implements Observer {
    public final PersonalListTabHelper helper;

    @Override
    public final void onChanged(Object value) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        PersonalEvent event = (PersonalEvent) value;
        // A null value, which LiveData can deliver, is ignored.
        if (event != null) {
            // TAB_PAGE_MOVE_TO_TOP scrolls to the top and TAB_PAGE_REFRESH reapplies the view
            // model's current state. Any other event does nothing.
            if (event == PersonalEvent.TAB_PAGE_MOVE_TO_TOP) {
                personalListTabHelper.scrollToTop();
            } else if (event == PersonalEvent.TAB_PAGE_REFRESH) {
                // This uses the page state's current value instead of waiting for a new emission.
                // The helper redraws from whatever state is held now, which may be null.
                personalListTabHelper.onStateChanged(personalListTabHelper.getViewModel().getPageState().getValue());
            }
        }
    }

    public ListEventObserver(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
