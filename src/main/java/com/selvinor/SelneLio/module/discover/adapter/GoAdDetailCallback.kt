/*
 * Receives the purchase-check result for an ad's goods.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

/**
 * 发送是否购买商品的请求回调
 * */
internal class GoAdDetailCallback(private val vh: VH) : ValueCallback<Boolean> {

    override fun onComplete(t: Boolean?) {
        // A null or false result, or a VH not in link-checkout state, leaves the video and ad
        // detail unchanged.
        if (t == true && vh.isLinkCheckout()) {
            val video = vh.video
            video.isAdGoodsPaid = true
            vh.updateAdDetail(video)
        }
    }
}
