/*
 * Scrolls the own-template list to a topic whenever the observed topic changes. It does this by
 * passing the topic and the fragment's listHelper to PersonalWorksBinder.scrollToItem.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.PersonalOwnTemplateFragment;
import com.selvinor.SelneLio.model.MTopic;

import app.personal.list.PersonalWorksBinder;

public final class OwnTemplateTopicObserver implements Observer {
    public final PersonalOwnTemplateFragment fragment;

    public OwnTemplateTopicObserver(PersonalOwnTemplateFragment personalOwnTemplateFragment) {
        this.fragment = personalOwnTemplateFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalOwnTemplateFragment fragment = this.fragment;
        MTopic topic = (MTopic) value;
        // listHelper is read at each change, so the fragment's current helper is used.
        PersonalWorksBinder.scrollToItem(fragment.listHelper, topic);
    }
}
