/*
 * Player click passes the captured topic to the same like binder that LikeAction uses, without
 * reporting the interaction.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.model.MTopic

internal class PlayerClickAction(
    private val holder: TemplateDetailViewHolder,
    val topic: MTopic
) :
    () -> Unit {
    override fun invoke() {
        holder.pageConfig.run { likeBinder }?.bind(holder, topic)
    }
}
