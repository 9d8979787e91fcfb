/*
 * After a login check, runs a LikeAction through runIfAllowed, passing true when the topic is not
 * yet liked.
 */
package com.selvinor.SelneLio.video.adapter.holder

internal class LikeClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        if (holder.checkLoggedIn(null)) {
            val topic = holder.topic
            holder.runIfAllowed(!topic.isLiked, LikeAction(holder, topic))
        }
    }
}
