/*
 * Runs a CommentAction for the holder's current topic through runIfAllowed, with no login check
 * here.
 */
package com.selvinor.SelneLio.video.adapter.holder

internal class CommentClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        holder.runIfAllowed(function = CommentAction(holder, holder.topic))
    }
}
