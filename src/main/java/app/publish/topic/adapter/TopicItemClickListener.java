/*
 * Handles a tap on a topic in the search dialog's list.
 */
package app.publish.topic.adapter;

import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;
import selnelio.medialib.module.publish.topic.TopicEntity;

import app.recycler.adapter.ItemClickListener;

public final class TopicItemClickListener implements ItemClickListener<TopicEntity> {
    public final PublishSearchTopicDialog searchDialog;

    @Override
    public final void onItemClick(TopicEntity obj, int i) {
        TopicEntity topicEntity = obj;
        // If checkInterval on the dialog's lazily obtained motion filter returns false, the tap is
        // ignored. Otherwise the select listener receives the topic first, and only then is the
        // dialog dismissed.
        if (this.searchDialog.getMotionFilterLazy().getValue().checkInterval()) {
            this.searchDialog.getOnSelectListener().invoke(topicEntity);
            this.searchDialog.dismiss();
        }
    }

    public TopicItemClickListener(PublishSearchTopicDialog publishSearchTopicDialog) {
        this.searchDialog = publishSearchTopicDialog;
    }
}
