package com.selvinor.SelneLio.module.discover.ui

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.VideoShareTracker as ShareHelper

/**
 * Invoked with a platform; tracks the start of the bound video's share to that platform.
 */
class SharePlatformCallback(private val video: MSquareVideo): (Platform) -> Unit {
    override fun invoke(platform: Platform) {
        ShareHelper.trackShare(video, platform)
    }
}
