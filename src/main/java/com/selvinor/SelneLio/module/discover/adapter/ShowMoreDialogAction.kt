package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.track.VideoShareTracker as ShareHelper
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class ShowMoreDialogAction(private val vh: VH) : (Platform) -> Unit {

    override fun invoke(platform: Platform) {
        // The picked platform is tracked as the start of the video's share.
        ShareHelper.trackShare(vh.video, platform)
    }

}
