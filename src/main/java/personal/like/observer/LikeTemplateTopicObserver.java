/*
 * Scrolls the liked-template list to a topic whenever the observed topic changes. It does this by
 * passing the topic and the fragment's listHelper to PersonalWorksBinder.scrollToItem.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.PersonalLikeTemplateFragment;
import com.selvinor.SelneLio.model.MTopic;

import app.personal.list.PersonalWorksBinder;

public final class LikeTemplateTopicObserver implements Observer {
    public final PersonalLikeTemplateFragment fragment;

    public LikeTemplateTopicObserver(PersonalLikeTemplateFragment personalLikeTemplateFragment) {
        this.fragment = personalLikeTemplateFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalLikeTemplateFragment fragment = this.fragment;
        MTopic topic = (MTopic) value;
        // listHelper is read at each change, so the fragment's current helper is used.
        PersonalWorksBinder.scrollToItem(fragment.listHelper, topic);
    }
}
