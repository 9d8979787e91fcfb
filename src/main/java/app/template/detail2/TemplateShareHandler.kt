/*
 * Opens the share dialog for a template item. It builds the share-click callback from the view
 * model and creates the delegate's ShareHelper only on first use. It then runs the share-dialog
 * block with the item and its category in a coroutine on the delegate's view.
 */
package app.template.detail2

import app.coroutine.ComponentCoroutines
import app.share.ShareHelper
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TemplateShareHandler(//分享
  private val viewModel: TemplateDetailViewModel
) : ItemBinder<TemplateDetailViewHolder, MTopic> {

  override fun bind(holder: TemplateDetailViewHolder, item: MTopic) {
    val categoryJson = item.category


    //点击分享参数

    val onShareClickedCallback = viewModel.onShareClickedCallback(item, viewModel,holder)

    viewModel.detailDelegate.run {
      if (helper == null) {
        helper = ShareHelper.create(view.appContext)
      }
      ComponentCoroutines.launchOnComponent(view) {
        showShareDialogBlock(item, categoryJson, onShareClickedCallback)()
      }
    }


  }

}
