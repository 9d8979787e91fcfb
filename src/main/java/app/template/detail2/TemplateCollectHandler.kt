/*
 * Handles a collect tap on a template item by running the presenter's collect block in a coroutine
 * on the presenter holder's component. Nothing happens when the item id is null or empty, the item
 * has no user, or there is no component. When a job starts, its exceptions go to the presenter's
 * invokeOnException together with the item.
 */
package app.template.detail2

import app.coroutine.ComponentCoroutines
import app.util.AppUtils
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TemplateCollectHandler(//收藏
  private val viewModel: TemplateDetailViewModel
) : ItemBinder<TemplateDetailViewHolder, MTopic> {


  override fun bind(holder: TemplateDetailViewHolder, item: MTopic) {

    val presenter = viewModel.presenter
    presenter.run {
      if (!item.id.isNullOrEmpty() && item.userId != null) {
        presenterHolder.component?.let { it ->

          val job = ComponentCoroutines.launchOnComponent(it) {
            val collectTemplateBlock = collectTemplateBlock(item)
            collectTemplateBlock()
          }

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
