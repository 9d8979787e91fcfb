/*
 * Mirrors a topic's collect state into the helper's observer, keyed by topic id: collected topics
 * are added and all others are removed.
 */
package app.personal.works.event;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.extension.PersonalWorksEventHelper;
import com.selvinor.SelneLio.model.MTopic;

public final class CollectObserver implements Observer {
    public final PersonalWorksEventHelper.Collect helper;

    @Override
    public final void onChanged(Object value) {
        PersonalWorksEventHelper.Collect collect = this.helper;
        MTopic data = (MTopic) value;
        // A null id becomes an empty string, so topics without ids share one key. A null topic
        // value throws here.
        String id = data.id;
        if (id == null) {
            id = "";
        }
        if (data.isCollect()) {
            collect.observer.addItem(id, collect.createItem(data));
        } else {
            collect.observer.removeItem(id, collect.createItem(data));
        }
    }

    public CollectObserver(PersonalWorksEventHelper.Collect collect) {
        this.helper = collect;
    }
}
