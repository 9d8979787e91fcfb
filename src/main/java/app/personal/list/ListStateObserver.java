/*
 * Applies each new page state to the list helper, passing null states on unchanged.
 */
package app.personal.list;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalState;
import com.prilanor.android.module.personal.helper.PersonalListTabHelper;

public final class ListStateObserver implements Observer {
    public final PersonalListTabHelper helper;

    @Override
    public final void onChanged(Object value) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        PersonalState state = (PersonalState) value;
        // Clears the flag that ListMarkObserver sets before onStateChanged runs, so the helper
        // handles the state with refreshing false.
        personalListTabHelper.refreshing = false;
        personalListTabHelper.onStateChanged(state);
    }

    public ListStateObserver(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
