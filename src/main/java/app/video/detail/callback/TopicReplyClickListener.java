/*
 * Click listener for a reply to a topic. It shows a loading message and links the reply to the
 * current item's topic as parent and to the given origin topic. It hands the reply to the page's
 * topic binder if one is configured, then tracks leaving the video detail with the player
 * position.
 */
package app.video.detail.callback;

import android.view.View;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.topic.TopicSimple;
import com.selvinor.SelneLio.track.ContentEventHelper;
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder;

import app.video.detail.binder.ItemBinder;

public final class TopicReplyClickListener implements View.OnClickListener {
    public final TemplateDetailViewHolder holder;
    public final MTopic origin;
    public final TopicSimple topic;

    public TopicReplyClickListener(TemplateDetailViewHolder templateDetailViewHolder, TopicSimple topicSimple, MTopic mTopic) {
        this.holder = templateDetailViewHolder;
        this.topic = topicSimple;
        this.origin = mTopic;
    }

    @Override
    public final void onClick(View view) {
        TemplateDetailViewHolder templateDetailViewHolder = this.holder;
        TopicSimple topicSimple = this.topic;
        MTopic mTopic = this.origin;
        templateDetailViewHolder.component.showLoading(templateDetailViewHolder.context.getString(R.string.loading));
        // Parent and origin are set before binding, so the binder receives a fully linked reply.
        topicSimple.setParent(templateDetailViewHolder.getItem().getTopic());
        topicSimple.setOrigin(mTopic);
        ItemBinder<TemplateDetailViewHolder, TopicSimple> itemBinder = templateDetailViewHolder.getPageConfig().getTopicSimpleBinder();
        // Without a binder, the loading message still shows and the quit event is still tracked.
        if (itemBinder != null) {
            itemBinder.bind(templateDetailViewHolder, topicSimple);
        }
        ContentEventHelper contentEventHelper = ContentEventHelper.INSTANCE;
        // The position is integer-divided by 1000, so 2500 becomes 2.
        contentEventHelper.trackQuitVideoDetail(templateDetailViewHolder.player.getCurrentPosition() / 1000, false, null, true);
    }
}
