/*
 * Long-click listener that passes a reply comment and its view holder to the adapter's reply
 * long-click handler, if one is set.
 */
package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.model.BaseComment;
import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;


public final class ReplyLongClickListener implements View.OnLongClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;
    public final BaseComment reply;

    public ReplyLongClickListener(TemplateCommentAdapter.ViewHolder viewHolder, BaseComment topicVideoReplyInfo) {
        this.holder = viewHolder;
        this.reply = topicVideoReplyInfo;
    }

    @Override
    public final boolean onLongClick(View view) {
        TemplateCommentAdapter.ViewHolder viewHolder = this.holder;
        BaseComment topicVideoReplyInfo = this.reply;
        TemplateCommentAdapter.OnCommentActionListener<BaseComment> itemBinder = viewHolder.getAdapter().getReplyLongClickListener();
        // The long press is reported as consumed in both branches, so it never falls through to
        // other handlers, even when no handler is set.
        if (itemBinder != null) {
            itemBinder.bind(viewHolder, topicVideoReplyInfo);
            return true;
        }
        return true;
    }
}
