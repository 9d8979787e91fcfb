/*
 * Reacts to reward-ad events for one topic on the template detail screen. A load failure, or an ad
 * that was not watched, shows an error toast. On release, prop themes get the ad again, and other
 * topics have the reward recorded and are unlocked.
 */
package app.template.detail

import ad.core.AdLoadCallback2
import ad.core.AdParamsHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.TplRewardAdAPI
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.video.presenter.TemplateDetailPresenter

class RewardAdCallback constructor(
    private val presenter: TemplateDetailPresenter,
    private val topic: MTopic
) : AdLoadCallback2<AdParamsHolder>() {

    override fun onLoadFailed(
        code: Int,
        message: String
    ) {
        // The component may be null here; if so, nothing is hidden or shown.
        presenter.view.component?.run {
            hideLoading()
            showToast(getAppString(R.string.tpl_detail_ad_watch_error))
        }
    }

    override fun onPrepare() {
        if (!presenter.rewardAdApi.hasWatchedRewardAd(topic)) {
            presenter.view.component.showToast(
                    presenter.view.component.getAppString(R.string.tpl_detail_ad_watch_error))
        }
    }

    override fun onRelease() {
        if (topic.isPropTheme) {
            presenter.view.component.run {
                // Prop themes show the reward ad again after a delay of 180 instead of unlocking.
                postDelay({ presenter.view.showRewardAd(topic) }, 180)
            }
        }
        else {
            presenter.rewardAdApi.putRewardAdRecord(presenter.view.component, topic)
            if (topic.isAlwaysAdReward) {
                topic.isAlreadyUnlock = true
            }
            presenter.view.onRewardUnlocked(true, topic)
        }
    }
}
