/*
 * On bind, passes the holder and topic to viewModel.openEditWithFacialCheck; the adapter keeps no
 * state of its own.
 */
package app.template.detail2

import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class MakeClickAdapter(val viewModel: TemplateDetailViewModel) :
    ItemBinder<TemplateDetailViewHolder, MTopic> {
    override fun bind(holder: TemplateDetailViewHolder, topic: MTopic) {
        this.viewModel.openEditWithFacialCheck(holder, topic)
    }
}
