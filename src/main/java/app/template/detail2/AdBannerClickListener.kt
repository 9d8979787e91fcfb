/*
 * Handles a tap on the detail page's corner banner ad, acting only on the first element of ads. If
 * privacy has not been agreed, the tap just shows the privacy dialog. Otherwise it posts a
 * ContentClick sensor event built from the ad's title, link and id, then routes the link. In-app
 * links get group forwarding, a buy-entrance record for goods links, and then forwardUri; other
 * links open in the browser.
 */
package app.template.detail2

import android.view.View
import app.handler.AppIntents
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper
import com.selvinor.SelneLio.track.BuyEntrance
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity

/**
 * ads must hold an MAd at index 0 whenever a click arrives; later items are never read.
 */
class AdBannerClickListener(
    val viewModel: TemplateDetailViewModel,
    val ads: MutableList<out Any?>
) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Without privacy consent, no event is posted and no link is opened for this tap.
        if (!PrivacyHelper.isAgreePrivacy()) {
            PrivacyHelper.showPrivacyDialog(viewModel.component)
        } else {
            //广告埋点
            val map = ContentEventHelper.buildBannerMap(
                "模板详情页右上角广告",
                (ads[0] as MAd).title,
                (ads[0] as MAd).linkUrl,
                (ads[0] as MAd).id,
            )
            EventCollector.enable(true, SensorEntity.ContentClick::class.java)
            ContentEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.ContentClick::class.java,
                    map
                )
            )
            // Ads marked isOpenInSelneLio go through group forwarding and then forwardUri; all
            // others open in the external browser.
            if ((ads[0] as MAd).isOpenInSelneLio) {
                // The same linkUrl is handed first to group forwarding and then to forwardUri,
                // with the goods check in between.
                viewModel.chatAPI.handlerUrlSchemeForwardGroupForAD(
                    viewModel.component, (ads[0] as MAd).linkUrl
                )
                //商品页链接记录购买入口
                if ((ads[0] as MAd).linkUrl.startsWith("selnelio://selnelio.cc/goods")) {
                    BuyEventHelper.trackEnterBuyPage(
                        viewModel.component,
                        BuyEntrance.TEMPLATE_BANNER
                    )
                }
                viewModel.commonAPI.forwardUri(
                    viewModel.component,
                    (ads[0] as MAd).linkUrl
                )
            } else {
                AppIntents.openBrowser(viewModel.theActivity, (ads[0] as MAd).linkUrl)
            }
        }
    }
}
