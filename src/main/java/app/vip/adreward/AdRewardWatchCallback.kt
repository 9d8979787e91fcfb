/*
 * Follows a reward ad for the post-paid dialog. A failed load, or preparing when no watch is
 * recorded for the topic, shows an error toast. Release records the ad for the topic, reports a
 * pay result and closes the dialog.
 */
package app.vip.adreward

import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog
import ad.core.AdLoadCallback2
import ad.core.AdParamsHolder

class AdRewardWatchCallback(private val dialog: PostPaidAdRewardDialog) : AdLoadCallback2<AdParamsHolder>() {
    override fun onPrepare() {
        if (!dialog.rewardAdApi.hasWatchedRewardAd(dialog.topic)) {
            dialog.showToast(R.string.tpl_detail_ad_watch_error)
        }
    }

    override fun onLoadFailed(errorCode: Int, errorMsg: String) {
        dialog.showToast(R.string.tpl_detail_ad_watch_error)
    }

    override fun onRelease() {
        dialog.rewardAdApi.putRewardAdRecord(dialog.component, dialog.topic)
        // false marks the ad path; with PostPaidPayListener as the callback, it becomes
        // TYPE_AD_UNLOCK.
        dialog.callback.onPayResult(false)
        dialog.dismiss()
    }
}
