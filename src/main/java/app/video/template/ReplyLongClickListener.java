package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.model.topic.TopicVideoReplyInfo;
import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

import app.video.detail.binder.ItemBinder;

/**
 * A long press on a reply hands the holder and that reply to the adapter's reply listener.
 */
public final class ReplyLongClickListener implements View.OnLongClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;
    public final TopicVideoReplyInfo reply;

    public ReplyLongClickListener(TemplateCommentAdapter.ViewHolder viewHolder, TopicVideoReplyInfo topicVideoReplyInfo) {
        this.holder = viewHolder;
        this.reply = topicVideoReplyInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        TemplateCommentAdapter.ViewHolder viewHolder = this.holder;
        TopicVideoReplyInfo topicVideoReplyInfo = this.reply;
        ItemBinder<TemplateCommentAdapter.ViewHolder, TopicVideoReplyInfo> itemBinder = viewHolder.adapter.replyListener;
        if (itemBinder != null) {
            itemBinder.bind(viewHolder, topicVideoReplyInfo);
            return true;
        }
        // Returns true even without a listener, so the long press counts as consumed either way.
        return true;
    }
}
