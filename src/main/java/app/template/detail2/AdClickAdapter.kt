/*
 * Handles an unlock click on a template. If TplVersionChecker rejects the topic for this app
 * context, only the update alert is shown. Otherwise, when the presenter's adLiveData holds an ad
 * object, it posts a "video_theme_unlock" event and requests ads with index 0, using a
 * RewardAdCallback tied to the presenter and topic.
 */
package app.template.detail2

import app.ui.helper.update.UpdateDialogHelper
import app.template.detail.RewardAdCallback
import app.video.detail.binder.ItemBinder
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel
import template.compat.TplVersionChecker

class AdClickAdapter(val viewModel: TemplateDetailViewModel) :
    ItemBinder<TemplateDetailViewHolder, MTopic> {

    override fun onItemClick(holder: TemplateDetailViewHolder, topic: MTopic) {
        val presenter = viewModel.presenter
        // When the checker returns false, the update alert is shown and no ad is requested.
        if (!TplVersionChecker.isCompatible(topic, presenter.view.component.appContext)) {
            UpdateDialogHelper.showUpdateAlert(presenter.view.component)
        } else {
            // When adLiveData holds null, neither the event nor the ad request happens, and the
            // click is silently dropped.
            presenter.adLiveData.value?.run {
                presenter.statisticsAPI.postEvent("video_theme_unlock")
                presenter.adLiveData.value?.requestAds(0, RewardAdCallback(presenter, topic))
            }
        }
    }
}
