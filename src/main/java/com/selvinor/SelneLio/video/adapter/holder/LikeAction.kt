/*
 * Calls the like binder with the topic, then reports the interaction for the holder's position.
 */
package com.selvinor.SelneLio.video.adapter.holder

import app.track.VideoInteractionTracker
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.VideoOperateType

internal class LikeAction(
    private val holder: TemplateDetailViewHolder,
    val topic: MTopic
) :
    () -> Unit {
    override fun invoke() {
        holder.pageConfig.run { likeBinder }?.bind(holder, topic)
        VideoInteractionTracker.reportVideoInteraction(
            topic,
            holder.position,
            if (topic.isLiked) VideoOperateType.CANCEL_LIKE else VideoOperateType.LIKE
        )
    }
}
