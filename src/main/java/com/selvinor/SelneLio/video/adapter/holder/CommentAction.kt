/*
 * Passes the captured topic to the page config's comment binder and does nothing when that binder
 * is null.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.model.MTopic

internal class CommentAction(
    private val holder: TemplateDetailViewHolder,
    val topic: MTopic
) :
    () -> Unit {

    override fun invoke() {
        holder.pageConfig.run { commentBinder }?.bind(holder, topic)
    }
}
