/*
 * Scrolls the own-works list to the emitted works item by handing the item and the fragment's
 * listHelper to PersonalWorksBinder.scrollToItem.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.PersonalOwnWorksFragment;
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem;

import app.personal.list.PersonalWorksBinder;

public final class OwnWorksItemObserver implements Observer {
    public final PersonalOwnWorksFragment fragment;

    public OwnWorksItemObserver(PersonalOwnWorksFragment personalOwnWorksFragment) {
        this.fragment = personalOwnWorksFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalOwnWorksFragment fragment = this.fragment;
        PersonalWorksItem personalWorksItem = (PersonalWorksItem) value;
        // Here the value is cast to PersonalWorksItem rather than MTopic, so a value of any other
        // type would throw ClassCastException.
        PersonalWorksBinder.scrollToItem(fragment.listHelper, personalWorksItem);
    }
}
