package com.prilanor.android.module.micchat.room.bgcover

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError

/** The room's background was changed: the pager closes with true; on an error it stays open. */
class MicBgCoverUpdateCallback(private val pager: MicBgCoverPager) : HttpClientBase.VoidCallback() {
    override fun onSuccess() {
        pager.hideLoading()
        pager.finish(true)
    }

    override fun onError(error: ClientError?): Boolean {
        pager.hideLoading()
        return super.onError(error)
    }
}
