/*
 * Loads a tapped child template while keeping one live load flow on the presenter. A new
 * Cancelable.Flow replaces presenter.loadFlow, and doRpcJsonGetChild runs on the component's UI
 * coroutine. The flow is cancelled when the result is not ok, and again in the completion block.
 */
package app.template.detail2

import app.coroutine.launchUI
import app.util.doOnCompletion
import app.video.detail.binder.ItemBinder
import com.prilanor.android.data.Cancelable
import com.selvinor.SelneLio.model.topic.TopicSimple
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class ChildTemplateClickAdapter(val viewModel: TemplateDetailViewModel) :
    ItemBinder<TemplateDetailViewHolder, TopicSimple> {
    override fun onItemClick(holder: TemplateDetailViewHolder, child: TopicSimple) {
        val presenter = viewModel.presenter
        // Cancelling the old flow first means a rapid second tap supersedes the first.
        presenter.loadFlow?.cancel()
        val flow = Cancelable.Flow()
        presenter.loadFlow = flow
        // With no view or component, nothing is launched, but the new flow still stays installed.
        presenter.view?.component?.launchUI {
            val result = presenter.doRpcJsonGetChild(child)
            if (!result.ok()) {
                flow.cancel()
            }
        }?.doOnCompletion {
            it?.printStackTrace()
            flow.cancel()
        }

    }
}
