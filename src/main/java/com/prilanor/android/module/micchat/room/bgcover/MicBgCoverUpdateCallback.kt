package com.prilanor.android.module.micchat.room.bgcover

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicRoomDetailInfo

/**
 * The room's background was changed: the pager closes with the room's new background URL (what its
 * opener, the room's control dialog, shows); on an error it stays open.
 */
class MicBgCoverUpdateCallback(private val pager: MicBgCoverPager) : HttpClientBase.PojoCallback<MicRoomDetailInfo>(pager) {
    override fun onSuccess(data: MicRoomDetailInfo) {
        pager.hideLoading()
        pager.finish(data.backgroundUrl ?: "")
    }

    override fun onError(error: ClientError?): Boolean {
        pager.hideLoading()
        return super.onError(error)
    }
}
