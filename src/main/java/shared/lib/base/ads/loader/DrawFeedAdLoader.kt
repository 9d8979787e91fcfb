/*
 * Requests draw-feed ads through the Pangle SDK. Each call builds an ad slot and forwards the
 * SDK's result to an AdLoadListener. The native loader is created once per instance from the given
 * context.
 */
package shared.lib.base.ads.loader

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import shared.lib.base.ads.callback.AdLoadListener

/** Loads full-screen draw-feed ads of a slot through the Pangle SDK (appId is its app id). */
class DrawFeedAdLoader(context: Context, private val appId: String, private val supportDeepLink: Boolean) {

    private val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)

    fun loadDrawFeedAds(slotId: String, count: Int, width: Int, height: Int, listener: AdLoadListener<TTDrawFeedAd>) {
        // The slot asks for count ads of the given slot id, with images sized width by height and
        // deep links allowed as set at construction.
        val slot = AdSlot.Builder()
            .setCodeId(slotId)
            .setSupportDeepLink(supportDeepLink)
            .setImageAcceptedSize(width, height)
            .setAdCount(count)
            .build()
        adNative.loadDrawFeedAd(slot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(code: Int, message: String?) = listener.onFailed(code, message)

            // A null ad list is passed on as an empty one, so listeners never receive null.
            override fun onDrawFeedAdLoad(ads: List<TTDrawFeedAd>?) = listener.onLoaded(ads ?: emptyList())
        })
    }
}
