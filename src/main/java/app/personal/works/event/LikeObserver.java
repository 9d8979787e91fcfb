/*
 * Mirrors a topic's like state into the helper's observer, adding liked topics and removing
 * unliked ones under the topic id.
 */
package app.personal.works.event;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.extension.PersonalWorksEventHelper;
import com.selvinor.SelneLio.model.MTopic;

public final class LikeObserver implements Observer {
    public final PersonalWorksEventHelper.Like helper;

    @Override
    public final void onChanged(Object value) {
        PersonalWorksEventHelper.Like like = this.helper;
        MTopic data = (MTopic) value;
        String id = data.id;
        if (id == null) {
            id = "";
        }
        // Reads the isLiked field directly, while CollectObserver calls isCollect(). Both
        // observers build the item with createItem for add and remove alike.
        if (data.isLiked) {
            like.observer.addItem(id, like.createItem(data));
        } else {
            like.observer.removeItem(id, like.createItem(data));
        }
    }

    public LikeObserver(PersonalWorksEventHelper.Like like) {
        this.helper = like;
    }
}
