package com.selvinor.SelneLio.module.discover.ui

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.common.share.ShareHelper

/**
 * Invoked with a platform; shares the bound video using that platform's share data.
 */
class SharePlatformCallback(private val video: MSquareVideo): (Platform) -> Unit {
    override fun invoke(platform: Platform) {
        val shareData = ShareHelper.getShareData(platform)
        ShareHelper.shareVideo(video, shareData)
    }
}
