/*
 * Runs the presenter's like block for a template item in a coroutine bound to the presenter
 * holder's component. The tap is ignored unless the item has a nonempty id and a user and the
 * component exists. Exceptions from the started job are passed, with the item, to the presenter's
 * invokeOnException.
 */
package app.template.detail2

import app.coroutine.ComponentCoroutines
import app.util.AppUtils
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TemplateLikeHandler(//点赞
  private val viewModel: TemplateDetailViewModel
) : ItemBinder<TemplateDetailViewHolder, MTopic> {


  override fun bind(holder: TemplateDetailViewHolder, item: MTopic) {
    viewModel.presenter.run {

      if (!item.id.isNullOrEmpty() && item.userId != null) {
        presenterHolder.component?.let { it ->
          val job = ComponentCoroutines.launchOnComponent(it) {
            val likeTemplateBlock = likeTemplateBlock(item)
            likeTemplateBlock()
          }
          // A null job means no coroutine was started, so no exception hook is attached.
          job?.let {
            AppUtils.invokeOnException(it) {
              invokeOnException(
                item,
                it
              )
            }
          }

        }
      }


    }

  }
}
