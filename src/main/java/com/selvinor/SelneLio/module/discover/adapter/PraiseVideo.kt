package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.module.event.LikeChangedEvent
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH
import o0.a.a.c

internal suspend fun praiseVideo(vh: VH) {
    val repo = vh.adapter.likeApi.value
    repo.postVideoLikes(
        targetId = vh.video.id,
        liked = vh.video.isLiked
    )
    // Posted only after the like request returns; if that request throws, no event is sent.
    EventBus.getDefault().post(LikeChangedEvent(vh.video.isLiked, vh.video))
}
