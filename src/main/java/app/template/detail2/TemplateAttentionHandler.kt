/*
 * Handles a follow tap on a template item. It posts a click_to_follow statistics event and reports
 * a follow of the item's user with the VIDEO referrer. It then runs the view model's follow block
 * for the item and holder in a coroutine tied to the view model's component.
 */
package app.template.detail2

import app.coroutine.ComponentCoroutines
import app.track.FollowTracker
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.FollowReferrer
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TemplateAttentionHandler(//关注
  private val viewModel: TemplateDetailViewModel
) : ItemBinder<TemplateDetailViewHolder, MTopic> {


  override fun bind(holder: TemplateDetailViewHolder, item: MTopic) {
    viewModel.statisticsAPI.postEvent("click_to_follow", null, null)
    val mUser = item.userId
    FollowTracker.reportFollow(
      viewModel.component,
      FollowReferrer.VIDEO, mUser.id, mUser.name, true
    )


    ComponentCoroutines.launchOnComponent(viewModel.component){
      val  attentionClickedBlock=viewModel.attentionClickedBlock(item,holder)
      attentionClickedBlock()
    }
  }
}
