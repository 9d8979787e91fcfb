package com.selvinor.SelneLio.video.adapter.holder

internal class LikeClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        if (holder.checkLoggedIn(null)) {
            val topic = holder.currentTopic()
            // Passes whether this tap would like, rather than unlike, the topic.
            holder.runAllowed(!topic.isLiked, LikeAction(holder, topic))
        }
    }
}
