/*
 * Keeps nullable slots for third-party SDK ad objects: one Tencent GDT native ad and one each of
 * ByteDance feed and draw ads.
 */
package app.ad

import com.prilanor.android.ad.common.AdSource
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.qq.e.ads.nativ.NativeUnifiedADData

class AdSdkHolder(adType: AdSource) {

    // 优量汇广告。
    var gdtAd: NativeUnifiedADData? = null

    // 穿山甲信息流。
    var feedAd: TTFeedAd? = null

    // 穿山甲沉浸式信息流。
    var drawAd: TTDrawFeedAd? = null

}
