/*
 * Sends the video's current like state to the like API and broadcasts it.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.module.event.LikeChangedEvent
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH
import org.greenrobot.eventbus.EventBus

internal suspend fun praiseVideo(vh: VH) {
    val repo = vh.adapter.likeApi
    repo.postVideoLikes(
        videoId = vh.video.id,
        isLike = vh.video.isLiked
    )
    // Posted only after the request returns; a thrown failure skips the event.
    EventBus.getDefault().post(LikeChangedEvent(vh.video.isLiked, vh.video))
}
