package com.selvinor.SelneLio.module.discover.adapter

import app.core.common.feature.event.LikeChangedEvent
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH
import o0.a.a.c

internal suspend fun praiseVideo(vh: VH) {
    val repo = vh.adapter.likeApi.value
    repo.postVideoLikes(
        targetId = vh.video.id,
        liked = vh.video.isLiked
    )
    // Posted only after the like request returns; if that request throws, no event is sent.
    c.b().g(LikeChangedEvent(vh.video.isLiked, vh.video))
}
