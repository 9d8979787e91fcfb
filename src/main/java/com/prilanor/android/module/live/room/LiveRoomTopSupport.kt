package com.prilanor.android.module.live.room

import android.animation.Animator
import android.view.View
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.entity.LiveRoomAd
import com.prilanor.android.module.entity.MicRoomDetailInfo

/** The room's floating ads: the first one shows, none hides the ad. */
class LiveAdCallback(private val fragment: LiveRoomTopFragment) : HttpClientBase.ArrayCallback<LiveRoomAd>(fragment) {
    override fun onSuccess(data: List<LiveRoomAd>, extra: String?) {
        fragment.liveAdList.clear()
        fragment.liveAdList.addAll(data)
        fragment.showLiveAd(fragment.liveAdList.isNotEmpty(), fragment.liveAdList.firstOrNull())
    }
}

/** The room's detail asked again on entry: the anchor's follow state as it is now. */
class LiveAnchorInfoCallback(private val fragment: LiveRoomTopFragment) : HttpClientBase.PojoCallback<MicRoomDetailInfo>(fragment) {
    override fun onSuccess(data: MicRoomDetailInfo) {
        val concerned = data.userInfo?.isConcerned ?: return
        fragment.setFollowState(concerned, false)
    }
}

/** The follow animation goes away once it has played. */
class LiveFocusAnimListener(private val fragment: LiveRoomTopFragment) : DefaultInterface.AnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.lavAnchorFocus.visibility = View.GONE
    }
}
