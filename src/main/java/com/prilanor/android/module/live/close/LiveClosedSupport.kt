package com.prilanor.android.module.live.close

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.entity.GiftsRankBean
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.utils.ViewUtils
import app.util.formatCount

/** The closed room's detail asked again: its final visitor, diamond and duration numbers. */
class LiveClosedCallback(private val fragment: LiveClosedFragment) :
    HttpClientBase.PojoCallback<MicRoomDetailInfo>(fragment) {
    override fun onSuccess(data: MicRoomDetailInfo) {
        fragment.tvVisitorCount.text = formatCount(data.userCount, 1)
        fragment.tvGiftsCount.text = formatCount(data.diamond, 1)
        fragment.tvLiveDuration.text = ViewUtils.formatDuration(data.duration * 1000L, false, 0)
    }
}

/** Gift ranking of the closed room for the summary's list. */
class LiveClosedDataCallback(private val fragment: LiveClosedFragment) :
    HttpClientBase.PojoCallback<GiftsRankBean>(fragment) {
    override fun onSuccess(data: GiftsRankBean) {
        fragment.giftsAdapter.addItemsClear(data.results ?: emptyList())
    }
}
