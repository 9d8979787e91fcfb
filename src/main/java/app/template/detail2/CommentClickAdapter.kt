/*
 * On bind, hands the holder and topic straight to viewModel.showCommentDialog; the adapter keeps
 * no state of its own.
 */
package app.template.detail2

import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class CommentClickAdapter(val viewModel: TemplateDetailViewModel) :
    ItemBinder<TemplateDetailViewHolder, MTopic> {

    override fun bind(holder: TemplateDetailViewHolder, topic: MTopic) {
        viewModel.showCommentDialog(holder, topic)
    }
}
