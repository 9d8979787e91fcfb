package app.personal.list;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalEvent;
import com.prilanor.android.module.personal.helper.PersonalListTabHelper;

public final class ListEventObserver implements Observer {
    public final PersonalListTabHelper helper;

    @Override
    public final void onChanged(Object obj) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        PersonalEvent event = (PersonalEvent) obj;
        // A null event is ignored.
        if (event != null) {
            // Case index from the enum switch table, not the raw ordinal
            int index = PersonalListTabHelper.WhenMappings.$SwitchMap$com$bhb$android$module$personal$PersonalEvent[event.ordinal()];
            // Index 1 scrolls to the top and index 2 reapplies the view model's current state. Any
            // other event does nothing.
            if (index == 1) {
                personalListTabHelper.scrollToTop();
            } else if (index == 2) {
                personalListTabHelper.onStateChanged(personalListTabHelper.getViewModel().state.getValue());
            }
        }
    }

    public ListEventObserver(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
