package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.common.share.ShareHelper
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class ShowMoreDialogAction(private val vh: VH) : (Platform) -> Unit {

    override fun invoke(platform: Platform) {
        // The picked platform is mapped to a share type before the video is shared.
        ShareHelper.shareVideo(vh.video, ShareHelper.toShareType(platform))
    }

}
