/*
 * Follows the author of the holder's current video through the adapter's community API, then marks
 * the author as concerned, plays the follow animation and posts a ConcernEvent.
 */
package com.selvinor.SelneLio.module.discover.adapter

import org.greenrobot.eventbus.EventBus
import com.selvinor.SelneLio.module.event.ConcernEvent

/**
 * 关注当前视频的作者
 */
suspend fun VideoDetailVerticalAdapter.VH.attentionUser() {


    adapter.let {
        val follow = it.communityApi.postUserFollow(video!!.userId, true)

        video!!.userInfo?.concerned = (true)
        lavAttention?.playAnimation()
        EventBus.getDefault()
            .post(ConcernEvent(video!!.userId, true, follow.followType, it.hashCode()))
    }
}
